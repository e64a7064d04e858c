package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Straight arrow from startPoint to the end point with a filled triangular head. It cannot be
 * selected, moved or resized.
 */
public class ArrowShape extends BaseShape {

    private float endX = 0f;
    private float endY = 0f;
    private final double angle;
    private final double wingLength;
    private float wing1X;
    private float wing1Y;
    private float wing2X;
    private float wing2Y;
    private ArrayList<PointF> points = new ArrayList<>();
    private List<Float> xs;
    private List<Float> ys;

    public ArrowShape(Paint paint) {
        super(paint);
        double strokeWidth = paint.getStrokeWidth();
        // Head size grows with stroke width. For stroke 4: height 24, width 12, angle = atan(0.5)
        // ≈ 0.464 rad, wingLength = sqrt(144 + 576) ≈ 26.8.
        double arrowHeadHeight = strokeWidth + 20;
        double arrowHeadWidth = strokeWidth + 8;
        angle = Math.atan(arrowHeadWidth / arrowHeadHeight);
        wingLength = Math.sqrt(arrowHeadWidth * arrowHeadWidth + arrowHeadHeight * arrowHeadHeight);
        xs = new ArrayList<>();
        ys = new ArrayList<>();
    }

    @Override
    public void updateEndPoint(PointF endPoint) {
        // startPoint must already be set, since the wings are computed from the vector from start
        // to end.
        this.endX = endPoint.x;
        this.endY = endPoint.y;
        computeWings();
    }

    @Override
    public void resize(int nHandle, float dx, float dy, RectF originalBounds) {
        // No implementation.
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isSelectable(float x, float y) {
        return false;
    }

    @Override
    public ArrayList<PointF> getPoints() {
        return points;
    }

    @Override
    public void copyFrom(BaseShape shape) {
        // Only the end point is copied. The cast throws unless the source is an ArrowShape.
        ArrowShape arrowShape = (ArrowShape) shape;
        this.endX = arrowShape.getEndX();
        this.endY = arrowShape.getEndY();
    }

    /**
     * Compute the points for the two arrow wings
     */
    public void computeWings() {
        //rotate the shaft direction by +angle and -angle to get the two wing tips
        double[] point1 = rotatePoint(endX - startPoint.x, endY - startPoint.y, angle, true, wingLength);
        double[] point2 = rotatePoint(endX - startPoint.x, endY - startPoint.y, -angle, true, wingLength);

        // Subtracting from the tip places both wings back along the shaft. When start equals end
        // the vector has length zero and the results are NaN, which intValue turns into 0; draw
        // skips that case.
        point1[0] = endX - point1[0];
        point1[1] = endY - point1[1];
        point2[0] = endX - point2[0];
        point2[1] = endY - point2[1];

        // Wing coordinates are truncated to whole pixels.
        wing1X = (int) point1[0];
        wing1Y = (int) point1[1];
        wing2X = (int) point2[0];
        wing2Y = (int) point2[1];
    }

    @Override
    public void move(float dx, float dy) {
    }

    /**
     * Draws arrow onto the Canvas
     */
    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        if (startPoint.x == endX && startPoint.y == endY)
            return;

        // The last pair is the midpoint between the wing tips. The shaft ends there so it does not
        // run through the head.
        float[] points = {
                startPoint.x,
                startPoint.y,
                endX,
                endY,
                wing1X,
                wing1Y,
                wing2X,
                wing2Y,
                (wing1X + wing2X) / 2,
                (wing1Y + wing2Y) / 2};

        // xs and ys hold the mapped coordinates used by contains and getBounds, while this.points
        // keeps the unmapped ones.
        matrix.mapPoints(points);

        xs.clear();
        ys.clear();
        // getPoints returns this list, so it stays empty until the first draw.
        this.points.clear();

        for (int i = 0; i < points.length; i = i + 2) {
            xs.add(points[i]);
            ys.add(points[i + 1]);
        }

        // Center line
        canvas.drawLine(points[0], points[1], points[8], points[9], mPaint);
        this.points.add(new PointF(startPoint.x, startPoint.y));
        this.points.add(new PointF(endX, endY));

        //draw arrow head
        Path p = new Path();
        p.moveTo(points[2], points[3]);
        p.lineTo(points[4], points[5]);
        p.lineTo(points[6], points[7]);
        p.close();
        canvas.drawPath(p, mPaint);

        this.points.add(new PointF(wing1X, wing1Y));
        this.points.add(new PointF(endX, endY));
        this.points.add(new PointF(wing2X, wing2Y));
    }

    @Override
    public boolean intersects(RectF rect) {
        return false;
    }

    @Override
    public boolean contains(float x, float y) {
        if (ys.isEmpty() || xs.isEmpty()) {
            return false;
        }

        // Sorting in place leaves the smallest and largest values at the ends. The original
        // pairing of x and y is lost.
        Collections.sort(xs);
        Collections.sort(ys);
        return xs.get(0) <= x && ys.get(0) <= y && xs.get(xs.size() - 1) >= x && ys.get(ys.size() - 1) >= y;
    }

    @Override
    public RectF getBounds() {
        // Returns null until the arrow has been drawn once. The bounds are widened by one pixel on
        // each side.
        if (xs.isEmpty() || ys.isEmpty()) {
            return null;
        }

        RectF rect = new RectF();
        rect.left = Collections.min(xs).intValue() - 1;
        rect.top = Collections.min(ys).intValue() - 1;
        rect.right = Collections.max(xs).intValue() + 1;
        rect.bottom = Collections.max(ys).intValue() + 1;
        return rect;
    }

    /**
     * Rotate the given line by the given rotation and scale the resulting
     * line to the given scale
     *
     * @param x        x-component of the line terminating point
     * @param y        y-component of the line terminating point
     * @param rotation angle to rotate the line, in radians
     * @param scale    boolean value indicating if the rotated line should be normalized;
     *                 when false, a zero vector is returned
     * @param new_mag  magnitude of the rotated line after rotation
     */
    public double[] rotatePoint(float x, float y, double rotation, boolean scale, double new_mag) {
        // Standard 2D rotation, e.g. (10, 0) rotated by π/2 gives (0, 10). With new_mag 5 the
        // result is (0, 5).
        double x_new = x * Math.cos(rotation) - y * Math.sin(rotation);
        double y_new = x * Math.sin(rotation) + y * Math.cos(rotation);

        double[] coord = new double[2];

        if (scale) {
            double dist = Math.sqrt(x_new * x_new + y_new * y_new);
            coord[0] = x_new / dist * new_mag;
            coord[1] = y_new / dist * new_mag;
        }

        return coord;
    }

    public float getEndX() {
        return endX;
    }

    public void setEndX(int endX) {
        this.endX = endX;
    }

    public float getEndY() {
        return endY;
    }

    public void setEndY(int endY) {
        this.endY = endY;
    }
}
