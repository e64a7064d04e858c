/*
 * Draws a triangle from a center and one vertex by rotating that vertex about center by 120
 * degrees three times. addPoint sets the vertex, and center comes from the base class; isValid and
 * draw need both. draw rebuilds the points queue and the sorted xValues/yValues lists in stored,
 * unmapped coordinates while stroking the path in screen coordinates, so intersects, containsPoint
 * and getBounds reflect only the last draw. copyFrom and resize do nothing, and isNearOutline
 * always returns false.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class TriangleShape extends BaseShape {
    /**
     * 120 degrees in radians.
     */
    private final double rotationAngle = 2 * Math.PI / 3;
    private Queue<PointF> points = new LinkedList<>();
    /**
     * Sorted by draw, so index 0 holds the minimum and the last index the maximum, which gives the
     * bounding box.
     */
    private List<Float> xValues = new ArrayList<>();
    private List<Float> yValues = new ArrayList<>();
    private PointF startPoint;
    private PointF lastPoint;

    private Paint fillPaint;

    public TriangleShape(Paint paint) {
        super(paint);
        mPaint.setStyle(Paint.Style.STROKE);
    }


    /**
     * With isFill, fillPaint is the same object as mPaint, so draw switches that one Paint between
     * STROKE and FILL and leaves it in FILL afterwards.
     */
    public TriangleShape(Paint paint, boolean isFill) {
        super(paint);
        if (isFill) {
            this.fillPaint = this.mPaint;
        }
    }

    @Override
    public void copyFrom(BaseShape shape) {

    }

    @Override
    public void resize(int position, float dx, float dy, RectF rect) {

    }

    @Override
    public boolean intersects(RectF rect) {
        if (yValues.isEmpty() || xValues.isEmpty() || center == null) {
            return false;
        }
        // Box-overlap test in stored coordinates that returns false only when rect lies wholly to
        // one side of the vertices' box.
        return !(rect.right < xValues.get(0) || rect.bottom < yValues.get(0)
                || xValues.get(xValues.size() - 1) < rect.left
                || yValues.get(yValues.size() - 1) < rect.top);
    }

    @Override
    public boolean isNearOutline(float x, float y) {
        return false;
    }

    @Override
    public RectF getBounds() {
        // Before the first draw, points is empty and this returns left Integer.MAX_VALUE and right
        // Integer.MIN_VALUE.
        float left = Integer.MAX_VALUE;
        float right = Integer.MIN_VALUE;
        float top = Integer.MAX_VALUE;
        float bottom = Integer.MIN_VALUE;

        ArrayList<PointF> points = new ArrayList<>(this.points);
        for (PointF temp : points) {
            left = left > temp.x ? temp.x : left;
            top = top > temp.y ? temp.y : top;
            right = right < temp.x ? temp.x : right;
            bottom = bottom < temp.y ? temp.y : bottom;
        }
        RectF rect = new RectF();
        rect.left = left;
        rect.top = top;
        rect.right = right;
        rect.bottom = bottom;
        return rect;
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // True only when (x, y) lies inside or on the vertices' box in stored coordinates, and
        // false before any draw.
        return yValues.isEmpty() || xValues.isEmpty() || xValues.get(0) > x || yValues.get(0) > y    // 小于
                || xValues.get(xValues.size() - 1) < x
                || yValues.get(yValues.size() - 1) < y ? false : true;
    }

    @Override
    public void translate(float tx, float ty) {
        // points is empty until draw runs. The queue and value lists are not moved here, because
        // the next draw rebuilds them from startPoint and center.
        if (points.isEmpty()) return;
        startPoint.x += tx;
        startPoint.y += ty;
        center.x += tx;
        center.y += ty;
        lastPoint.x += tx;
        lastPoint.y += ty;
    }

    @Override
    public ArrayList<PointF> getPoints() {
        return new ArrayList<>(points);
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        if (center == null || startPoint == null) {
            return;
        }
        // Rotation restarts from startPoint on every draw, so repeated draws do not drift.
        lastPoint.x = startPoint.x;
        lastPoint.y = startPoint.y;
        Path path = new Path();
        float[] matrixValues = new float[10];
        matrix.getValues(matrixValues);
        mPaint.setStyle(Paint.Style.STROKE);
        float sx = matrixValues[Matrix.MSCALE_X];
        float sy = matrixValues[Matrix.MSCALE_Y];
        float tx = matrixValues[Matrix.MTRANS_X];
        float ty = matrixValues[Matrix.MTRANS_Y];
        points.clear();
        xValues.clear();
        yValues.clear();
        path.moveTo(startPoint.x * sx + tx, startPoint.y * sy + ty);
        points.add(new PointF(startPoint.x, startPoint.y));
        xValues.add(startPoint.x);
        yValues.add(startPoint.y);
        // Three rotations give four entries: the start, two further vertices and a point near the
        // start, and path.close then joins back to the start. With center (0,0) and start (10,0),
        // the rotated points are (-5,8), (-4,-8) and (8,0).
        for (int i = 0; i < 3; i++) {
            lastPoint = rotatePoint(lastPoint);
            path.lineTo(lastPoint.x * sx + tx, lastPoint.y * sy + ty);
            points.add(new PointF(lastPoint.x, lastPoint.y));
            xValues.add(lastPoint.x);
            yValues.add(lastPoint.y);
        }
        Collections.sort(xValues);
        Collections.sort(yValues);
        path.close();
        canvas.drawPath(path, getPaint());
        if (fillPaint != null) {
            fillPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, fillPaint);
        }
    }

    @Override
    public void addPoint(PointF point) {
        this.startPoint = point;
        lastPoint = point;
    }

    // 绕 center 旋转 rotationAngle
    private PointF rotatePoint(PointF point) {
        double dx = point.x - center.x;
        double dy = point.y - center.y;
        double newX = (dx * Math.cos(rotationAngle) -
                dy * Math.sin(rotationAngle));
        double newY = (dx * Math.sin(rotationAngle) +
                dy * Math.cos(rotationAngle));
        // Each result is truncated toward zero, and the error carries into the next rotation,
        // which is why the third point misses the start.
        return new PointF((int) (newX + center.x),
                (int) (newY + center.y));
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    @Override
    public boolean isValid() {
        // Requires both center and a vertex set by addPoint.
        return center != null && startPoint != null;
    }
}
