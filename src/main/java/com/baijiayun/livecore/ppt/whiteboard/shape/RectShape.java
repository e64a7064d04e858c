/*
 * Keeps a rectangle as a start corner plus a signed width and height in world coordinates, and
 * draws it, with eight optional square handles, through a world-to-view Matrix. Interactive
 * resizing runs in steps: getHandleAt finds the handle under a world-space point and
 * setActiveHandle records it. Each computeScale call then turns the pointer position into width
 * and height factors measured from the fixed opposite edge, switching activeHandle when the
 * pointer crosses that edge. containsPoint, intersectsRect and getBounds normalize the signed size
 * before comparing, while setBounds writes a box back.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public class RectShape extends BaseShape {
    private float width;
    private float height;
    /**
     * Extra world units added around each 10-unit handle square in getHandleAt, giving a target 50
     * units wide.
     */
    private final int hitPadding = 20;
    /**
     * Index of the handle being dragged, using the numbering listed above getHandleAt; -1 means
     * none, which makes computeScale return null.
     */
    private int activeHandle = -1;
    private boolean showHandles = true;
    private Paint handlePaint;

    public RectShape(Paint paint) {
        super(paint);
        // The passed Paint is switched to stroke style here, so the rectangle is drawn as an
        // outline.
        mPaint.setStyle(Paint.Style.STROKE);
        // Handles use their own solid white paint, so the outline paint's style and color do not
        // affect them.
        handlePaint = new Paint();
        handlePaint.setColor(Color.WHITE);
        handlePaint.setStyle(Paint.Style.FILL);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setActiveHandle(int position) {
        activeHandle = position;
    }

    public void setShowHandles(boolean show) {
        showHandles = show;
    }

    public boolean isShowHandles() {
        return showHandles;
    }

    public int getActiveHandle() {
        return activeHandle;
    }

    /**
     * 提供坐标数据为世界坐标，draw方法统一了World到View的转换
     * 绘制矩形
     */
    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        // Map both signed corners, then order them, since the size may be negative.
        float[] pts = new float[]{startPoint.x, startPoint.y, startPoint.x + width, startPoint.y + height};
        matrix.mapPoints(pts);
        float left, right, top, bottom;
        left = Math.min(pts[0], pts[2]);
        right = Math.max(pts[0], pts[2]);
        top = Math.min(pts[1], pts[3]);
        bottom = Math.max(pts[1], pts[3]);
        // View-space size after normalization, used to place the edge-midpoint handles.
        float rectWidth = right - left;
        float rectHeight = bottom - top;
        canvas.drawRect(left, top, right, bottom, mPaint);
        if (!showHandles)
            return;
        // Corner handles: 10-unit squares centered on each mapped corner, in view coordinates.
        canvas.drawRect(left - 5, top - 5, left + 5, top + 5, handlePaint);
        canvas.drawRect(right - 5, top - 5, right + 5, top + 5, handlePaint);
        canvas.drawRect(right - 5, bottom - 5, right + 5, bottom + 5, handlePaint);
        canvas.drawRect(left - 5, bottom - 5, left + 5, bottom + 5, handlePaint);
        //上 中心
        canvas.drawRect(left + Math.abs(rectWidth / 2) - 5, top - 5, left + Math.abs(rectWidth / 2) + 5, top + 5, handlePaint);
        //左 中心
        canvas.drawRect(left - 5, top + Math.abs(rectHeight / 2) - 5, left + 5, top + Math.abs(rectHeight / 2) + 5, handlePaint);
        //右 中心
        canvas.drawRect(right - 5, top + Math.abs(rectHeight / 2) - 5, right + 5, top + Math.abs(rectHeight / 2) + 5, handlePaint);
        //下 中心
        canvas.drawRect(left + Math.abs(rectWidth / 2) - 5, bottom - 5, left + Math.abs(rectWidth / 2) + 5, bottom + 5, handlePaint);
    }

    // 0 top-left, 7 top, 6 top-right, 1 left, 5 right, 2 bottom-left, 3 bottom, 4 bottom-right, -1 none
    public int getHandleAt(float px, float py) {
        // Tests run in world coordinates against the signed corners, and the first matching box
        // wins. For example, with start x 0 and width 30, the top-left box spans x -25 to 25 and
        // the top-middle box spans -10 to 40, so a point at x 10 near the top returns 0.
        if (px >= startPoint.x - 5 - hitPadding && px <= startPoint.x + 5 + hitPadding && py >= startPoint.y - 5 - hitPadding && py <= startPoint.y + 5 + hitPadding)
            return 0;
        if (px >= startPoint.x + width / 2 - 5 - hitPadding && px <= startPoint.x + width / 2 + 5 + hitPadding && py >= startPoint.y - 5 - hitPadding && py <= startPoint.y + 5 + hitPadding)
            return 7;
        if (px >= startPoint.x + width - 5 - hitPadding && px <= startPoint.x + width + 5 + hitPadding && py >= startPoint.y - 5 - hitPadding && py <= startPoint.y + 5 + hitPadding)
            return 6;
        if (px >= startPoint.x - 5 - hitPadding && px <= startPoint.x + 5 + hitPadding && py >= startPoint.y + height / 2 - 5 - hitPadding && py <= startPoint.y + height / 2 + 5 + hitPadding)
            return 1;
        if (px >= startPoint.x + width - 5 - hitPadding && px <= startPoint.x + width + 5 + hitPadding && py >= startPoint.y + height / 2 - 5 - hitPadding && py <= startPoint.y + height / 2 + 5 + hitPadding)
            return 5;
        if (px >= startPoint.x - 5 - hitPadding && px <= startPoint.x + 5 + hitPadding && py >= startPoint.y + height - 5 - hitPadding && py <= startPoint.y + height + 5 + hitPadding)
            return 2;
        if (px >= startPoint.x + width / 2 - 5 - hitPadding && px <= startPoint.x + width / 2 + 5 + hitPadding && py >= startPoint.y + height - 5 - hitPadding && py <= startPoint.y + height + 5 + hitPadding)
            return 3;
        if (px >= startPoint.x + width - 5 - hitPadding && px <= startPoint.x + width + 5 + hitPadding && py >= startPoint.y + height - 5 - hitPadding && py <= startPoint.y + height + 5 + hitPadding)
            return 4;
        return -1;
    }

    /**
     * 计算缩放因子，返回值中v0是宽度的缩放因子，v1是高度的缩放因子，
     * 二者都是通过在world坐标系下的点，即height和width决定的；
     * 拖动越过对边时会切换当前的控制点
     */
    public float[] computeScale(float px, float py) {
        // Without an active handle there is nothing to scale.
        if (activeHandle < 0)
            return null;
        float v0 = 1f, v1 = 1f;
        switch (activeHandle) {
            case 0:
                // The anchor is the opposite corner. Within 3 units of it on either axis, null is
                // returned rather than a factor near zero.
                if (Math.abs(px - (startPoint.x + width)) < 3 || Math.abs(py - (startPoint.y + height)) < 3)
                    return null;
                // Factor = pointer distance from the fixed edge divided by the current size. For
                // example, start x 0, width 100 and pointer x 50 give (100 - 50) / 100 = 0.5.
                v0 = (startPoint.x + width - px) / width;
                v1 = (startPoint.y + height - py) / height;
                // A negative factor means the pointer crossed the fixed edge, so the active handle
                // becomes the mirrored one for later calls. The returned factors themselves stay
                // negative.
                if (v0 < 0 && v1 < 0)
                    activeHandle = 4;
                else if (v0 < 0)
                    activeHandle = 6;
                else if (v1 < 0)
                    activeHandle = 2;
                break;
            case 2:
                if (Math.abs(px - (startPoint.x + width)) < 3 || Math.abs(py - (startPoint.y)) < 3)
                    return null;
                v0 = (startPoint.x + width - px) / width;
                v1 = (py - startPoint.y) / height;
                if (v0 < 0 && v1 < 0)
                    activeHandle = 6;
                else if (v0 < 0)
                    activeHandle = 4;
                else if (v1 < 0)
                    activeHandle = 0;
                break;
            case 1:
                if (Math.abs(startPoint.x + width - px) < 3)
                    return null;
                v0 = (startPoint.x + width - px) / width;
                // Side handles change one factor while the other stays 1. Crossing the fixed edge
                // swaps left and right.
                activeHandle = (startPoint.x + width - px > 0) ? 1 : 5;
                break;
            case 4:
                if (Math.abs(px - startPoint.x) < 3 || Math.abs(py - startPoint.y) < 3)
                    return null;
                // For example, with start (0,0), size 100 by 50 and pointer (-20,25), v0 = -0.2
                // and v1 = 0.5, so the handle becomes 2, bottom-left.
                v0 = (px - startPoint.x) / width;
                v1 = (py - startPoint.y) / height;
                if (v0 < 0 && v1 < 0)
                    activeHandle = 0;
                else if (v0 < 0)
                    activeHandle = 2;
                else if (v1 < 0)
                    activeHandle = 6;
                break;
            case 6:
                if (Math.abs(px - startPoint.x) < 3 || Math.abs(py - (startPoint.y + height)) < 3)
                    return null;
                v0 = (px - startPoint.x) / width;
                v1 = (startPoint.y + height - py) / height;
                if (v0 < 0 && v1 < 0)
                    activeHandle = 2;
                else if (v0 < 0)
                    activeHandle = 0;
                else if (v1 < 0)
                    activeHandle = 4;
                break;
            case 5:
                if (Math.abs(px - startPoint.x) <= 3)
                    return null;
                v0 = (px - startPoint.x) / width;
                activeHandle = ((px - startPoint.x) > 0) ? 5 : 1;
                break;
            case 3:
                if (Math.abs(py - startPoint.y) < 3)
                    return null;
                v1 = (py - startPoint.y) / height;
                activeHandle = ((py - startPoint.y) >= 0) ? 3 : 7;
                break;
            case 7:
                if (Math.abs(startPoint.y + height - py) < 3)
                    return null;
                v1 = (startPoint.y + height - py) / height;
                activeHandle = ((startPoint.y + height - py) > 0) ? 7 : 3;
                break;
        }

        float[] result = new float[2];
        result[0] = v0;
        result[1] = v1;
        return result;
    }

    @Override
    public boolean containsPoint(float px, float py) {
        float tlx, tly, brx, bry;
        // Normalize the signed size first; all edges are inclusive.
        tlx = Math.min(startPoint.x, (startPoint.x + width));
        brx = Math.max(startPoint.x, (startPoint.x + width));
        tly = Math.min(startPoint.y, (startPoint.y + height));
        bry = Math.max(startPoint.y, (startPoint.y + height));
        return (tlx <= px && brx >= px && tly <= py && bry >= py);
    }

    @Override
    public boolean isNearOutline(float px, float py) {
        // Rectangles never report outline proximity.
        return false;
    }

    @Override
    public RectF getBounds() {
        RectF rb = new RectF();
        // Built from the signed size, so a negative width or height still gives left <= right and
        // top <= bottom.
        rb.left = Math.min(startPoint.x, (startPoint.x + width));
        rb.bottom = Math.max(startPoint.y, (startPoint.y + height));
        rb.right = Math.max(startPoint.x, (startPoint.x + width));
        rb.top = Math.min(startPoint.y, (startPoint.y + height));
        return rb;
    }

    @Override
    public void move(float dx, float dy) {
        startPoint.x += dx;
        startPoint.y += dy;
    }

    public void setBounds(RectF rb) {
        // A null box is ignored. Otherwise the start becomes the box's left and top, so a box with
        // left <= right and top <= bottom leaves the size non-negative.
        if (rb == null) return;
        this.startPoint.x = rb.left;
        this.startPoint.y = rb.top;
        this.width = rb.width();
        this.height = rb.height();
    }

    @Override
    public void resize(int position, float xScale, float yScale, RectF newBound) {

    }

    @Override
    public boolean intersectsRect(RectF rect) {
        float tlx, tly, brx, bry;
        tlx = Math.min(startPoint.x, (startPoint.x + width));
        brx = Math.max(startPoint.x, (startPoint.x + width));
        tly = Math.min(startPoint.y, (startPoint.y + height));
        bry = Math.max(startPoint.y, (startPoint.y + height));
        // Separating-axis test on the normalized box; shared edges count as intersecting.
        if (rect.right < tlx) return false;
        else if (rect.bottom < tly) return false;
        else if (brx < rect.left) return false;
        else if (bry < rect.top) return false;
        else return true;
    }

    @Override
    public boolean isValid() {
        // A zero extent on either axis, such as a click without a drag, is not a usable rectangle.
        return width != 0 && height != 0;
    }

    @Override
    public void setEndPoint(PointF p) {
        // The size stays signed, so a drag up or to the left is kept as-is until it is normalized.
        width = p.x - startPoint.x;
        height = p.y - startPoint.y;
    }

    @Override
    public ArrayList<PointF> getPoints() {
        // A closed outline of five points. The first and last are the startPoint object itself,
        // not copies, so changing either of them moves the shape.
        ArrayList<PointF> selection = new ArrayList<>();
        //左上 右上 右下 左下
        selection.add(startPoint);
        selection.add(new PointF(startPoint.x + width, startPoint.y));
        selection.add(new PointF(startPoint.x + width, startPoint.y + height));
        selection.add(new PointF(startPoint.x, startPoint.y + height));
        selection.add(startPoint);
        return selection;
    }

    @Override
    public void copyFrom(BaseShape src) {
        // Throws ClassCastException for other shape types and copies only the size, leaving the
        // start point as it is.
        RectShape oldShape = (RectShape) src;
        this.width = oldShape.getWidth();
        this.height = oldShape.getHeight();
    }
}
