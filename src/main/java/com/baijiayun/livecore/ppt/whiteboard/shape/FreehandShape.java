/*
 * Stores a freehand stroke as points in one of two queues, chosen by autoClosePath, and renders,
 * hit-tests, moves and rescales it. Points arrive through addPoint (into both queues),
 * addClosedPoints (closed queue only) or addPoints (open queue only, optionally passed through
 * PointUtil.processPoints). draw maps the active queue to screen space using only the matrix's
 * scale and translation. As a side effect it caches the mapped points in pathPoints and their
 * rounded screen extent in minX/minY/maxX/maxY. intersects, containsPoint, isNearOutline and
 * getBounds depend on that cache and report false or null until draw has run once, while translate
 * and resize edit the stored PointF objects in place.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FreehandShape extends BaseShape {

    // autoClosePath 为 true 时使用的全部点
    private ConcurrentLinkedQueue<PointF> closedPoints;
    // autoClosePath 为 false 时使用的全部点
    private ConcurrentLinkedQueue<PointF> openPoints;

    /**
     * Used directly as 5 in the isNearOutline distance checks and tripled to 15 in containsPoint.
     */
    private final int padding = 5;  // 点击判定的容差

    public boolean autoClosePath = false;                  // 是否封闭path
    /**
     * draw forces this to true whenever autoClosePath is set, and it stays true afterwards.
     */
    private boolean drawByPath = true;       // 是否使用path绘制
    /**
     * Assigned only in draw when a closed path is filled. When non-null, isNearOutline tests
     * against the filled area instead of the edges. It refers to the same Path object that draw
     * resets and rebuilds each time.
     */
    private Path lastPath;                    // 上一次填充绘制的路径
    /**
     * Reallocated on each segment-mode draw, holding x1,y1,x2,y2 per segment for Canvas.drawLines.
     */
    private float[] linePoints;                         // point坐标点
    /**
     * Screen-space copy of the active points from the last draw, read by intersects and
     * isNearOutline.
     */
    private List<PointF> pathPoints;         // path 坐标点

    private Path path;                      // 路径
    /**
     * These sentinels stay in place until the first draw, and other methods test maxY ==
     * Integer.MIN_VALUE to know nothing has been drawn. After a draw they hold the rounded
     * screen-space bounding box.
     */
    private int minX = Integer.MAX_VALUE;     // 最小x
    private int minY = Integer.MAX_VALUE;     // 最小y
    private int maxX = Integer.MIN_VALUE;     // 最大x
    private int maxY = Integer.MIN_VALUE;     // 最大y

    /**
     * May be null, and is used only when autoClosePath is true.
     */
    private Paint fillPaint;

    public FreehandShape(Paint paint, Paint fillPaint) {
        super(paint);
        this.fillPaint = fillPaint;
        closedPoints = new ConcurrentLinkedQueue<>();
        openPoints = new ConcurrentLinkedQueue<>();
        pathPoints = new ArrayList<>();
        path = new Path();
    }

    @Override
    public boolean isValid() {
        // True if either queue holds a point, even when the queue selected by autoClosePath is
        // empty.
        return closedPoints.size() > 0 || openPoints.size() > 0;
    }

    @Override
    public void addPoint(PointF point) {
        // The same PointF goes into both queues, so in-place edits by translate or resize through
        // one queue also move these points in the other.
        closedPoints.offer(point);
        openPoints.offer(point);
    }

    @Override
    public ArrayList<PointF> getPoints() {
        // The list is a new copy, so changing it does not change the shape, but its PointF
        // elements are the stored objects.
        return autoClosePath ? new ArrayList<>(closedPoints) : new ArrayList<>(openPoints);
    }

    @Override
    public void copyFrom(BaseShape shape) {
        // Takes the other shape's queues by reference, so both shapes then share and mutate the
        // same points. A non-FreehandShape argument throws ClassCastException. Flags, paints and
        // cached bounds are not copied.
        this.closedPoints = ((FreehandShape) shape).getClosedPoints();
        this.openPoints = ((FreehandShape) shape).getOpenPoints();
    }

    /**
     * Only the closed queue grows, so points added here are drawn only while autoClosePath is
     * true.
     */
    public void addClosedPoints(ArrayList<PointF> points) {
        for (PointF point : points) {
            closedPoints.offer(point);
        }
    }


    public ConcurrentLinkedQueue<PointF> getClosedPoints() {
        return this.closedPoints;
    }

    public ConcurrentLinkedQueue<PointF> getOpenPoints() {
        return this.openPoints;
    }


    /**
     * 加点
     * @param boldPoints 点集
     * @param openTemp 是否直接添加原始点
     */
    public void addPoints(ArrayList<PointF> boldPoints, boolean openTemp) {

        // Empty input is a no-op.
        if (boldPoints.size() == 0) return;

        if (openTemp) {
            // 累积点
            for (PointF temp : boldPoints) {
                openPoints.offer(temp);
            }
        } else {  // 先处理再添加
            // The raw list is passed with 3 to PointUtil.processPoints, and only its result is
            // queued.
            for (PointF temp : com.baijiayun.livecore.ppt.util.PointUtil.processPoints(boldPoints, 3)) {
                openPoints.offer(temp);
            }
        }
    }


    /**
     * Takes effect on the next draw and has no effect while autoClosePath is true.
     */
    public void setDrawByPath(boolean drawByPath) {
        this.drawByPath = drawByPath;
    }

    @Override
    public void appendPoint(PointF point) {
        super.appendPoint(point);
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {

        // The active mode's queue must be non-empty, because points.get(0) below would throw on
        // an empty list.
        if (!autoClosePath && openPoints.isEmpty()) {
            return;
        }

        if (autoClosePath && closedPoints.isEmpty()) {
            return;
        }

        // Working from a list copy keeps points.size() fixed for both the array sizing and the
        // loop, even if the queue changes meanwhile.
        ArrayList<PointF> points;
        if (autoClosePath) {
            points = new ArrayList<>(closedPoints);
            // A closed outline needs a Path for close() and filling, so segment mode is switched
            // off here for good.
            drawByPath = true;
        } else {
            points = new ArrayList<>(openPoints);
        }

        if (!drawByPath) {
            // Four floats per segment; the n-1 segments fill all (n-1)*4 entries.
            linePoints = new float[(points.size() - 1) * 4];
        } else {
            // The single Path object is reused across draws and shared with lastPath, so it is
            // reset rather than reallocated.
            path.reset();
        }

        // getValues needs at least 9 entries. Only scale and translation are read, so rotation or
        // skew in the matrix is ignored. A point maps as x*sx+tx; for example, x=10 with sx=2 and
        // tx=5 gives 25.
        float[] matrixValues = new float[10];
        matrix.getValues(matrixValues);
        float sx = matrixValues[Matrix.MSCALE_X];
        float sy = matrixValues[Matrix.MSCALE_Y];
        float tx = matrixValues[Matrix.MTRANS_X];
        float ty = matrixValues[Matrix.MTRANS_Y];
        // The bounds restart from the first mapped point on each draw, so they follow the latest
        // matrix.
        minX = Math.round(points.get(0).x * sx + tx);
        minY = Math.round(points.get(0).y * sy + ty);
        maxX = Math.round(points.get(0).x * sx + tx);
        maxY = Math.round(points.get(0).y * sy + ty);
        // 清除路径坐标点
        pathPoints.clear();
        if (drawByPath) {
            path.moveTo(points.get(0).x * sx + tx, points.get(0).y * sy + ty);
        }
        pathPoints.add(new PointF(points.get(0).x * sx + tx, points.get(0).y * sy + ty));
        for (int i = 1; i < points.size(); i++) {
            float x = points.get(i).x * sx + tx;
            float y = points.get(i).y * sy + ty;
            if (drawByPath) {
                path.lineTo(x, y);
            } else {
                // Each segment repeats the previous mapped point as its start, so drawLines draws
                // a connected polyline. With three points the array holds two segments, in entries
                // 0-3 and 4-7.
                linePoints[(i - 1) * 4] = points.get(i - 1).x * sx + tx;
                linePoints[(i - 1) * 4 + 1] = points.get(i - 1).y * sy + ty;
                linePoints[(i - 1) * 4 + 2] = x;
                linePoints[(i - 1) * 4 + 3] = y;
            }
            // The stored int bound is compared with the unrounded float and only then rounded, so
            // x=12.6 against minX=13 stores 13.
            minX = minX > x ? Math.round(x) : minX;
            minY = minY > y ? Math.round(y) : minY;
            maxX = maxX < x ? Math.round(x) : maxX;
            maxY = maxY < y ? Math.round(y) : maxY;
            // 记录转换后的坐标点
            pathPoints.add(new PointF(x, y));
        }

        if (autoClosePath) {
            // The closing edge back to the first point exists only in the Path, not in pathPoints.
            path.close();
        }

        if (drawByPath) {
            canvas.drawPath(path, getPaint());
        } else {
            canvas.drawLines(linePoints, getPaint());
        }

        // The fill is drawn over the stroke using the same path, and lastPath then refers to it
        // for isNearOutline.
        if (fillPaint != null && autoClosePath) {
            canvas.drawPath(path, fillPaint);
            lastPath = path;
        }

    }

    /**
     * Rescales the active queue's points in place about one edge of rect, using dx and dy as
     * factors. The type selects which coordinates change: 5 and 1 change x only, 7 and 3 change y
     * only, and 0, 2, 4 and 6 change both. Each coordinate maps as (p - edge) * factor + anchor,
     * and a negative factor is made positive while its anchor moves to the opposite edge. Other
     * types leave the points unchanged, and center is not updated.
     */
    @Override
    public void resize(int type, float dx, float dy, RectF rect) {
        // Falls back to getBounds, which returns null until the first draw, so a null rect needs a
        // prior draw.
        if (rect == null) {
            rect = getBounds();
        }
        float left = rect.left;
        float right = rect.right;
        float top = rect.top;
        float bottom = rect.bottom;
        int i, len;
        switch (type) {
            case 5:
                // x is measured from rect.left. With rect 0..100 and dx=-0.5, left becomes 100, so
                // x=0 maps to 100 and x=100 maps to 150.
                if (dx < 0) {
                    dx = -dx;
                    left += rect.width();
                }
                if (autoClosePath) {
                    // Polling and re-offering exactly size() times walks the queue once and keeps
                    // its order.
                    for (i = 0, len = closedPoints.size(); i < len; i++) {
                        PointF tempPoint = closedPoints.poll();
                        tempPoint.x = Math.abs(tempPoint.x - rect.left) * dx + left;
                        closedPoints.offer(tempPoint);
                    }
                } else {
                    for (i = 0, len = openPoints.size(); i < len; i++) {
                        PointF tempPoint = openPoints.poll();
                        tempPoint.x = Math.abs(tempPoint.x - rect.left) * dx + left;
                        openPoints.offer(tempPoint);
                    }
                }
                break;
            case 6:
                // x is anchored at rect.left and y at rect.bottom, and each negative factor moves
                // only its own anchor to the far edge.
                if (dx < 0 && dy < 0) {
                    dx = -dx;
                    dy = -dy;
                    left += rect.width();
                    bottom -= rect.height();
                } else if (dx < 0) {
                    dx = -dx;
                    left += rect.width();
                } else if (dy < 0) {
                    dy = -dy;
                    bottom -= rect.height();
                }
                if (autoClosePath) {
                    for (i = 0, len = closedPoints.size(); i < len; i++) {
                        PointF tempPoint = closedPoints.poll();
                        tempPoint.x = (tempPoint.x - rect.left) * dx + left;
                        tempPoint.y = (tempPoint.y - rect.bottom) * dy + bottom;
                        closedPoints.offer(tempPoint);
                    }
                } else {
                    for (i = 0, len = openPoints.size(); i < len; i++) {
                        PointF tempPoint = openPoints.poll();
                        tempPoint.x = (tempPoint.x - rect.left) * dx + left;
                        tempPoint.y = (tempPoint.y - rect.bottom) * dy + bottom;
                        openPoints.offer(tempPoint);
                    }
                }
                break;
            case 7:
                if (dy < 0) {
                    dy = -dy;
                    bottom -= rect.height();
                }
                if (autoClosePath) {
                    for (i = 0, len = closedPoints.size(); i < len; i++) {
                        PointF tempPoint = closedPoints.poll();
                        tempPoint.y = (tempPoint.y - rect.bottom) * dy + bottom;
                        closedPoints.offer(tempPoint);
                    }
                } else {
                    for (i = 0, len = openPoints.size(); i < len; i++) {
                        PointF tempPoint = openPoints.poll();
                        tempPoint.y = (tempPoint.y - rect.bottom) * dy + bottom;
                        openPoints.offer(tempPoint);
                    }
                }
                break;
            case 0:
                // x is anchored at rect.right and y at rect.bottom.
                if (dx < 0 && dy < 0) {
                    dx = -dx;
                    dy = -dy;
                    right -= rect.width();
                    bottom -= rect.height();
                } else if (dx < 0) {
                    dx = -dx;
                    right -= rect.width();
                } else if (dy < 0) {
                    dy = -dy;
                    bottom -= rect.height();
                }
                if (autoClosePath) {
                    for (i = 0, len = closedPoints.size(); i < len; i++) {
                        PointF tempPoint = closedPoints.poll();
                        tempPoint.x = (tempPoint.x - rect.right) * dx + right;
                        tempPoint.y = (tempPoint.y - rect.bottom) * dy + bottom;
                        closedPoints.offer(tempPoint);
                    }
                } else {
                    for (i = 0, len = openPoints.size(); i < len; i++) {
                        PointF tempPoint = openPoints.poll();
                        tempPoint.x = (tempPoint.x - rect.right) * dx + right;
                        tempPoint.y = (tempPoint.y - rect.bottom) * dy + bottom;
                        openPoints.offer(tempPoint);
                    }
                }
                break;
            case 1:
                // With rect 0..100 and dx=0.5, x=0 maps to 50 and x=100 stays at 100. With
                // dx=-0.5, right becomes 0, so those points map to -50 and 0.
                if (dx < 0) {
                    dx = -dx;
                    right -= rect.width();
                }
                if (autoClosePath) {
                    for (i = 0, len = closedPoints.size(); i < len; i++) {
                        PointF tempPoint = closedPoints.poll();
                        tempPoint.x = (tempPoint.x - rect.right) * dx + right;
                        closedPoints.offer(tempPoint);
                    }
                } else {
                    for (i = 0, len = openPoints.size(); i < len; i++) {
                        PointF tempPoint = openPoints.poll();
                        tempPoint.x = (tempPoint.x - rect.right) * dx + right;
                        openPoints.offer(tempPoint);
                    }
                }
                break;
            case 2:
                // x is anchored at rect.right and y at rect.top.
                if (dx < 0 && dy < 0) {
                    dx = -dx;
                    dy = -dy;
                    right -= rect.width();
                    top += rect.height();
                } else if (dx < 0) {
                    dx = -dx;
                    right -= rect.width();
                } else if (dy < 0) {
                    dy = -dy;
                    top += rect.height();
                }
                if (autoClosePath) {
                    for (i = 0, len = closedPoints.size(); i < len; i++) {
                        PointF tempPoint = closedPoints.poll();
                        tempPoint.x = (tempPoint.x - rect.right) * dx + right;
                        tempPoint.y = (tempPoint.y - rect.top) * dy + top;
                        closedPoints.offer(tempPoint);
                    }
                } else {
                    for (i = 0, len = openPoints.size(); i < len; i++) {
                        PointF tempPoint = openPoints.poll();
                        tempPoint.x = (tempPoint.x - rect.right) * dx + right;
                        tempPoint.y = (tempPoint.y - rect.top) * dy + top;
                        openPoints.offer(tempPoint);
                    }
                }
                break;
            case 3:
                // y is measured from rect.top, and a negative dy moves the anchor down by the
                // rect's height.
                if (dy < 0) {
                    dy = -dy;
                    top += rect.height();
                }
                if (autoClosePath) {
                    for (i = 0, len = closedPoints.size(); i < len; i++) {
                        PointF tempPoint = closedPoints.poll();
                        tempPoint.y = (tempPoint.y - rect.top) * dy + top;
                        closedPoints.offer(tempPoint);
                    }
                } else {
                    for (i = 0, len = openPoints.size(); i < len; i++) {
                        PointF tempPoint = openPoints.poll();
                        tempPoint.y = (tempPoint.y - rect.top) * dy + top;
                        openPoints.offer(tempPoint);
                    }
                }
                break;
            case 4:
                // x is anchored at rect.left and y at rect.top.
                if (dx < 0 && dy < 0) {
                    dx = -dx;
                    dy = -dy;
                    left += rect.width();
                    top += rect.height();
                } else if (dx < 0) {
                    dx = -dx;
                    left += rect.width();
                } else if (dy < 0) {
                    dy = -dy;
                    top += rect.height();
                }
                if (autoClosePath) {
                    for (i = 0, len = closedPoints.size(); i < len; i++) {
                        PointF tempPoint = closedPoints.poll();
                        tempPoint.x = (tempPoint.x - rect.left) * dx + left;
                        tempPoint.y = (tempPoint.y - rect.top) * dy + top;
                        closedPoints.offer(tempPoint);
                    }
                } else {
                    for (i = 0, len = openPoints.size(); i < len; i++) {
                        PointF tempPoint = openPoints.poll();
                        tempPoint.x = (tempPoint.x - rect.left) * dx + left;
                        tempPoint.y = (tempPoint.y - rect.top) * dy + top;
                        openPoints.offer(tempPoint);
                    }
                }
                break;
        }

    }


    /**
     * Tests the screen-space segments from the last draw against rect, so rect must be in screen
     * coordinates. A segment whose box lies inside rect matches at once, and segments whose box
     * misses rect are skipped. The rest go to an edge-crossing test, and the closing edge of a
     * closed shape is never tested.
     */
    @Override
    public boolean intersects(RectF rect) {
        boolean intersects = false;
        PointF start, end;
        float startX, startY, endX, endY;
        float left, right, top, bottom;
        // Before the first draw there are no cached screen points to test.
        if (maxY == Integer.MIN_VALUE) {
            return false;
        }
        for (int i = 0; i < pathPoints.size() - 1; i++) {
            start = pathPoints.get(i);
            end = pathPoints.get(i + 1);
            startX = start.x;
            startY = start.y;
            endX = end.x;
            endY = end.y;
            left = Math.min(startX, endX);
            right = Math.max(startX, endX);
            top = Math.min(startY, endY);
            bottom = Math.max(startY, endY);
            // This catches segments lying wholly inside rect, which cross no edge and so would
            // fail the edge test below.
            if (rect.contains(left, top, right, bottom)) {
                // 如果线段在矩形内
                return true;
            }
            if (right < rect.left || bottom < rect.top || rect.right < left || rect.bottom < top) {
                continue;
            }
            if (segmentIntersectsRect(start, end, rect)) {
                return true;
            }
        }
        return intersects;
    }


    /**
     * Returns the extent of the stored, unmapped points of the active queue, unlike the
     * screen-space min/max fields, yet it still returns null until draw has set maxY. An empty
     * active queue yields left Integer.MAX_VALUE and right Integer.MIN_VALUE.
     */
    @Override
    public RectF getBounds() {
        if (maxY == Integer.MIN_VALUE) {
            return null;
        }

        float left = Integer.MAX_VALUE;
        float right = Integer.MIN_VALUE;
        float top = Integer.MAX_VALUE;
        float bottom = Integer.MIN_VALUE;

        ArrayList<PointF> points = autoClosePath ? new ArrayList<>(closedPoints) : new ArrayList<>(openPoints);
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

    /**
     * Hit test on the screen-space box from the last draw, widened by padding*3 = 15 on each side,
     * so x and y must be screen coordinates. With minX=100, x=86 passes and x=84 fails.
     */
    @Override
    public boolean containsPoint(float x, float y) {
        if (maxY == Integer.MIN_VALUE) {
            return false;
        } else {
            return minX - padding * 3 <= x && minY - padding * 3 <= y && maxX + padding * 3 >= x && maxY + padding * 3 >= y;
        }
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    /**
     * Shifts only the active queue, in stored coordinates, along with the inherited center. The
     * cached screen bounds stay stale until the next draw, and points shared with the other queue
     * through addPoint move too.
     */
    @Override
    public void translate(float tx, float ty) {
        int i, len;
        if (autoClosePath) {
            for (i = 0, len = closedPoints.size(); i < len; i++) {
                PointF tempPoint = closedPoints.poll();
                tempPoint.x += tx;
                tempPoint.y += ty;
                closedPoints.offer(tempPoint);
            }
        } else {
            for (i = 0, len = openPoints.size(); i < len; i++) {
                PointF tempPoint = openPoints.poll();
                tempPoint.x += tx;
                tempPoint.y += ty;
                openPoints.offer(tempPoint);
            }
        }
        center.x += tx;
        center.y += ty;
    }


    /**
     * Uses the screen-space data from the last draw. For a closed shape with 8 or 11 stored
     * points, it measures distance to the line through (minX,minY) and (maxX,maxY). Otherwise it
     * uses the filled region if a fill was drawn, or else distance to each edge's line. Open
     * shapes only check whether the point lies within padding of some segment's bounding box.
     */
    @Override
    public boolean isNearOutline(float x, float y) {
        if (pathPoints.isEmpty()) {
            return false;
        }
        if (autoClosePath) {
            if (closedPoints.size() == 8 || closedPoints.size() == 11) {
                // 以包围盒对角线作判定
                float distance;
                if (maxX == minX) {
                    distance = Math.abs(maxX - x);
                } else if (minY == maxY) {
                    distance = Math.abs(maxY - y);
                } else {
                    float a = maxY - minY;
                    float b = minX - maxX;
                    float c = maxX * minY - minX * maxY;
                    // The line through the two corners is written as a*x+b*y+c=0. With box
                    // (0,0)-(10,10) and point (5,0), a=10, b=-10 and c=0 give 50/14.14 ≈ 3.5,
                    // which is within padding 5.
                    distance = Math.abs(x * a + y * b + c) / (float) Math.sqrt(a * a + b * b);
                }
                return distance <= padding;
            }
            if (lastPath != null) {
                Region region = new Region();
                // The clip limits the region to the screen box, and Region takes int bounds, so
                // the point is truncated to int.
                Region clip = new Region(minX, minY, maxX, maxY);
                region.setPath(lastPath, clip);
                return region.contains((int) x, (int) y);
            }
            for (int i = 0; i < pathPoints.size(); i++) {
                // 点x1,y1,x2,y2
                float x1 = pathPoints.get(i).x;
                float y1 = pathPoints.get(i).y;
                float x2;
                float y2;
                // Wrapping to index 0 adds the closing edge that pathPoints lacks.
                if (i == pathPoints.size() - 1) {
                    x2 = pathPoints.get(0).x;
                    y2 = pathPoints.get(0).y;
                } else {
                    x2 = pathPoints.get(i + 1).x;
                    y2 = pathPoints.get(i + 1).y;
                }
                float distance;
                if (x1 == x2) { // 如果是垂直
                    distance = Math.abs(x1 - x);
                } else if (y1 == y2) { // 如果是水平
                    distance = Math.abs(y1 - y);
                } else {
                    float a = y2 - y1;
                    float b = x1 - x2;
                    float c = x2 * y1 - x1 * y2;
                    // The distance is to the infinite line through the edge, so a point on the
                    // edge's extension beyond its ends also counts.
                    distance = Math.abs(a * x + b * y + c) / (float) Math.sqrt(a * a + b * b);
                }
                if (distance <= padding) {
                    return true;
                }
            }
        } else {
            for (int i = 0; i < pathPoints.size() - 1; i++) {
                float x1 = pathPoints.get(i).x;
                float y1 = pathPoints.get(i).y;
                float x2 = pathPoints.get(i + 1).x;
                float y2 = pathPoints.get(i + 1).y;
                float left = Math.min(x1, x2);
                float right = Math.max(x1, x2);
                float top = Math.min(y1, y2);
                float bottom = Math.max(y1, y2);
                // A point within padding of a segment's box counts as near even when far from the
                // segment, for example in the empty corner of a long diagonal's box.
                if (right < x - padding || bottom < y - padding || x + padding < left || y + padding < top) {
                    continue;
                }
                return true;
            }
            return false;
        }
        return false;
    }


    /**
     * 2D cross product, whose sign tells which side of the first vector the second lies on.
     */
    private float cross(float x1, float y1, float x2, float y2) {
        return x1 * y2 - x2 * y1;
    }

    /**
     * True if start-end meets any of rect's four edges, taken in turn around the rectangle.
     */
    private boolean segmentIntersectsRect(PointF start, PointF end, RectF rect) {
        return segmentsIntersect(start, end, rect.left, rect.top, rect.left, rect.bottom) ||
                segmentsIntersect(start, end, rect.left, rect.bottom, rect.right, rect.bottom) ||
                segmentsIntersect(start, end, rect.right, rect.bottom, rect.right, rect.top) ||
                segmentsIntersect(start, end, rect.right, rect.top, rect.left, rect.top);
    }

    /**
     * Straddle test in which each segment's endpoints must lie on opposite sides of, or on, the
     * other segment's line. Using <= 0 counts touching endpoints as intersecting, and collinear
     * segments give zero products and also count.
     */
    private boolean segmentsIntersect(PointF start1, PointF end1, float startX2, float startY2, float endX2, float endY2) {
        return cross(startX2 - start1.x, startY2 - start1.y, endX2 - start1.x, endY2 - start1.y) *
                cross(startX2 - end1.x, startY2 - end1.y, endX2 - end1.x, endY2 - end1.y) <= 0 &&
                cross(start1.x - startX2, start1.y - startY2, end1.x - startX2, end1.y - startY2) *
                        cross(start1.x - endX2, start1.y - endY2, end1.x - endX2, end1.y - endY2) <= 0;
    }
}
