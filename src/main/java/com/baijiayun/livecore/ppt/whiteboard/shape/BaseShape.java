package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * A whiteboard shape in page-view coordinates, drawn through the page's matrix. Points arrive
 * through appendPoint: the first anchors the shape (startPoint, and center, about which a triangle
 * turns its vertex); every point then goes to addPoint, which a two-point shape takes as its far
 * end (updateEndPoint, then setEndPoint). Hit tests and bounds default to the shape's bounds;
 * callers use contains, intersects and translate, which reach whichever variant a shape overrides.
 */
public abstract class BaseShape {
    /** Distance from an outline, in pixels, that still counts as on it. */
    private static final float OUTLINE_SLOP = 10;

    protected Paint mPaint;
    protected PointF startPoint;
    protected PointF center;
    private String id;

    public BaseShape(Paint paint) {
        mPaint = paint;
    }

    public Paint getPaint() {
        return mPaint;
    }

    /** The room's id of the shape; null for one drawn here. */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void appendPoint(PointF point) {
        if (startPoint == null) {
            startPoint = point;
            center = new PointF(point.x, point.y);
        }
        addPoint(point);
    }

    public void addPoint(PointF point) {
        if (point != startPoint) {
            updateEndPoint(point);
        }
    }

    public void updateEndPoint(PointF endPoint) {
        setEndPoint(endPoint);
    }

    /** Shapes with a far end override this or updateEndPoint. */
    public void setEndPoint(PointF endPoint) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " has no end point");
    }

    /** Scales about the side or corner opposite handle (0 top-left, counter-clockwise to 7 top). */
    public abstract void resize(int handle, float xScale, float yScale, RectF bounds);

    public abstract boolean isValid();

    public abstract ArrayList<PointF> getPoints();

    public abstract void copyFrom(BaseShape shape);

    public abstract void draw(Canvas canvas, Matrix matrix);

    public abstract RectF getBounds();

    public boolean isSelectable(float x, float y) {
        return contains(x, y);
    }

    public void translate(float tx, float ty) {
        move(tx, ty);
    }

    public void move(float dx, float dy) {
        startPoint.offset(dx, dy);
    }

    /** Edges that only touch count. */
    public boolean intersects(RectF rect) {
        return intersectsRect(rect);
    }

    public boolean intersectsRect(RectF rect) {
        RectF bounds = getBounds();
        return bounds != null && bounds.left <= rect.right && rect.left <= bounds.right
                && bounds.top <= rect.bottom && rect.top <= bounds.bottom;
    }

    public boolean contains(float x, float y) {
        return containsPoint(x, y);
    }

    public boolean containsPoint(float x, float y) {
        RectF bounds = getBounds();
        return bounds != null && bounds.left <= x && x <= bounds.right && bounds.top <= y && y <= bounds.bottom;
    }

    /** Within OUTLINE_SLOP of the bounds' edges. */
    public boolean isNearOutline(float x, float y) {
        RectF bounds = getBounds();
        if (bounds == null) {
            return false;
        }
        RectF outer = new RectF(bounds);
        outer.inset(-OUTLINE_SLOP, -OUTLINE_SLOP);
        RectF inner = new RectF(bounds);
        inner.inset(OUTLINE_SLOP, OUTLINE_SLOP);
        return outer.contains(x, y) && !inner.contains(x, y);
    }
}
