/*
 * Keeps an oval as a start corner plus a signed width and height in world coordinates, and draws
 * it through a world-to-view Matrix. Drawing also caches the mapped, normalized box in bounds. The
 * hit tests containsPoint, isNearOutline and intersectsRect all measure against that cached
 * view-space box, so their answers reflect the most recent draw call. Those tests build on
 * ellipseDistance, a normalized value that is below 1 inside the oval and above 1 outside. Moving,
 * resizing and getBounds work on the world-space start point and size instead.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public class OvalShape extends BaseShape {
    /**
     * View-space box from the last draw; it stays all zero until draw first runs.
     */
    private RectF bounds;
    /**
     * Signed size relative to startPoint; negative values mean the end point lies left of or above
     * the start point.
     */
    private float height, width;
    /**
     * Null for outline-only ovals. When filled, it is the same Paint object passed to the
     * constructor, so draw switches that one object between stroke and fill styles.
     */
    private Paint fillPaint;
    private RectF scratchBounds;
    /**
     * Reused list of sampled distances for intersectsRect, cleared at the start of each call.
     */
    private ArrayList<Double> distances;

    public OvalShape(Paint paint, boolean isFill) {
        super(paint);
        if (isFill) {
            this.fillPaint = paint;
        }
        bounds = new RectF();
        scratchBounds = new RectF();
        distances = new ArrayList<>();
    }

    @Override
    public boolean isValid() {
        // A zero extent on either axis, such as a click without a drag, gives a degenerate oval.
        return width != 0 && height != 0;
    }

    @Override
    public void setEndPoint(PointF p) {
        // Width and height keep their sign so a drag up or to the left is recorded as-is;
        // normalization happens when a box is built.
        width = p.x - startPoint.x;
        height = p.y - startPoint.y;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    @Override
    public void copyFrom(BaseShape src) {
        // Throws ClassCastException for any other shape type; only the size is copied, not the
        // start point.
        OvalShape oldShape = (OvalShape) src;
        this.width = oldShape.getWidth();
        this.height = oldShape.getHeight();
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        // Map the start corner and the opposite corner together, then order them with min/max,
        // because the size may be negative or the matrix may flip an axis.
        float[] pts = new float[]{startPoint.x, startPoint.y, startPoint.x + width, startPoint.y + height};
        matrix.mapPoints(pts);
        mPaint.setStyle(Paint.Style.STROKE);
        bounds.left = Math.min(pts[0], pts[2]);
        bounds.top = Math.min(pts[1], pts[3]);
        bounds.right = Math.max(pts[0], pts[2]);
        bounds.bottom = Math.max(pts[1], pts[3]);
        canvas.drawOval(bounds, mPaint);

        if (fillPaint != null) {
            fillPaint.setStyle(Paint.Style.FILL);
            // The fill is drawn one unit inside the stroked outline on every side, and bounds
            // keeps this inset until the next draw.
            bounds.left = bounds.left + 1;
            bounds.top = bounds.top + 1;
            bounds.right = bounds.right - 1;
            bounds.bottom = bounds.bottom - 1;
            canvas.drawOval(bounds, fillPaint);
        }
    }

    @Override
    public boolean isNearOutline(float px, float py) {
        double dist = ellipseDistance(px, py);
        if (fillPaint != null) {
            // A filled oval is hit anywhere strictly inside it.
            return dist < 1;
        }
        // An outline is hit within a band around the value 1. Because the value is squared, along
        // the horizontal axis of a box 100 wide this band is about 44.7 to 54.8 units from the
        // center.
        return Math.abs(dist - 1) < 0.2f;
    }

    @Override
    public boolean containsPoint(float px, float py) {
        // Grow the cached box by 15 on every side for a forgiving hit, then shrink it back so the
        // shared bounds is unchanged for the other hit tests.
        bounds.inset(-15, -15);
        boolean inside = bounds.contains(px, py);
        bounds.inset(15, 15);
        return inside;
    }

    @Override
    public boolean intersectsRect(RectF rect) {
        scratchBounds = bounds;
        // Quick reject when the rectangles do not overlap at all; touching edges still count as
        // overlap.
        if (rect.right < bounds.left) return false;
        else if (rect.bottom < bounds.top) return false;
        else if (bounds.right < rect.left) return false;
        else if (bounds.bottom < rect.top) return false;

        // A query rectangle that encloses the whole oval box is always a hit.
        if (rect.contains(scratchBounds)) return true;

        distances.clear();

        // Sample the four corners of the query rectangle.
        distances.add(ellipseDistance(rect.left, rect.top));
        distances.add(ellipseDistance(rect.left, rect.bottom));
        distances.add(ellipseDistance(rect.right, rect.top));
        distances.add(ellipseDistance(rect.right, rect.bottom));

        // Also sample where the rectangle's edges cross the oval's center lines. This catches a
        // thin rectangle lying across the oval whose corners are all outside it. The center
        // coordinates are truncated to whole units.
        int midx = (int) bounds.centerX();
        int midy = (int) bounds.centerY();

        // Each midpoint is kept only if it lies within the query rectangle, which isPointInside
        // also requires to be non-empty.
        if (isPointInside(rect, rect.left, midy)) {
            distances.add(ellipseDistance(rect.left, midy));
        }
        if (isPointInside(rect, rect.right, midy)) {
            distances.add(ellipseDistance(rect.right, midy));
        }
        if (isPointInside(rect, midx, rect.top)) {
            distances.add(ellipseDistance(midx, rect.top));
        }
        if (isPointInside(rect, midx, rect.bottom)) {
            distances.add(ellipseDistance(midx, rect.bottom));
        }

        // Filled: any sample inside the oval means overlap.
        if (fillPaint != null) {
            for (Double d : distances)
                if (d < 1) {
                    return true;
                }
        } else {
            // Outline: the curve crosses the rectangle only when samples fall on both sides of it,
            // or when one lies exactly on it.
            boolean inside = false;
            boolean outside = false;
            for (Double d : distances) {
                if (d == 1) return true;
                else {
                    if (d < 1) inside = true;
                    else outside = true;
                }
            }
            return inside && outside;
        }
        return false;
    }

    // Returns an oval's distance function from a given point. 0 indicates that the point is at the center of the oval,
    // 1 indicates that the point is on the oval boundary, and anything in between gives the relative distance from
    // center to boundary.
    private double ellipseDistance(float px, float py) {
        float r1 = (bounds.right - bounds.left) / 2;
        float r2 = (bounds.bottom - bounds.top) / 2;
        float c1 = bounds.left + r1;
        float c2 = bounds.top + r2;
        // The ratio is squared, so a point halfway from the center to the boundary scores 0.25.
        // For example, the box 0,0 to 100,50 has radii 50 and 25 and center (50,25), so the point
        // (100,25) scores exactly 1.
        return Math.pow((c1 - px), 2) / (r1 * r1) + Math.pow((c2 - py), 2) / (r2 * r2);
    }

    private boolean isPointInside(RectF bounds, float px, float py) {
        // Inclusive on all four edges, but a zero-size or inverted rectangle never contains
        // anything.
        return bounds.left < bounds.right &&
                bounds.top < bounds.bottom &&
                px >= bounds.left &&
                px <= bounds.right &&
                py >= bounds.top &&
                py <= bounds.bottom;
    }

    @Override
    public ArrayList<PointF> getPoints() {
        // Ovals have no vertex list, so callers get null.
        return null;
    }


    @Override
    public RectF getBounds() {
        // World-space box built from the signed size, independent of the cached view-space bounds.
        RectF rb = new RectF();
        rb.left = Math.min(startPoint.x, startPoint.x + width);
        rb.bottom = Math.max(startPoint.y, startPoint.y + height);
        rb.right = Math.max(startPoint.x + width, startPoint.x);
        rb.top = Math.min(startPoint.y, startPoint.y + height);
        return rb;
    }

    @Override
    public void move(float dx, float dy) {
        // Only the start corner moves; width and height are relative to it.
        startPoint.x += dx;
        startPoint.y += dy;
    }

    // position: handle index (0 top-left, 1 left, 2 bottom-left, 3 bottom, 4 bottom-right, 5 right, 6 top-right, 7 top)
    @Override
    public void resize(int position, float xScale, float yScale, RectF newBound) {
        // Without an explicit box, the oval scales around its own world bounds.
        if (newBound == null) {
            newBound = getBounds();
        }

        // Anchor coordinates: the edge opposite the dragged handle stays put, and each case
        // rescales both the start point's offset from that edge and the size by the same factor.
        float tlPx = newBound.left;
        float tlPy = newBound.top;
        float brPx = newBound.right;
        float brPy = newBound.bottom;

        switch (position) {
            case 0:
                // A negative factor means the handle was dragged past the opposite edge. The
                // factor is made positive and the anchor shifts by the full box size.
                if (xScale < 0 && yScale < 0) {
                    xScale = -xScale;
                    yScale = -yScale;
                    brPx -= newBound.width();
                    brPy -= newBound.height();
                } else if (xScale < 0) {
                    xScale = -xScale;
                    brPx -= newBound.width();
                } else if (yScale < 0) {
                    yScale = -yScale;
                    brPy -= newBound.height();
                }
                // For example, with box 0,0 to 100,50, start (0,0), width 100 and xScale 2, x
                // becomes (0 - 100) * 2 + 100 = -100 and width becomes 200, so the right edge
                // stays at 100.
                startPoint.x = (startPoint.x - newBound.right) * xScale + brPx;
                startPoint.y = (startPoint.y - newBound.bottom) * yScale + brPy;
                width = width * xScale;
                height = height * yScale;
                break;

            case 4:
                if (xScale < 0 && yScale < 0) {
                    xScale = -xScale;
                    yScale = -yScale;
                    tlPx += newBound.width();
                    tlPy += newBound.height();
                } else if (xScale < 0) {
                    xScale = -xScale;
                    tlPx += newBound.width();
                } else if (yScale < 0) {
                    yScale = -yScale;
                    tlPy += newBound.height();
                }
                startPoint.x = (startPoint.x - newBound.left) * xScale + tlPx;
                startPoint.y = (startPoint.y - newBound.top) * yScale + tlPy;
                width = width * xScale;
                height = height * yScale;
                break;

            case 6:
                if (xScale < 0 && yScale < 0) {
                    xScale = -xScale;
                    yScale = -yScale;
                    tlPx += newBound.width();
                    brPy -= newBound.height();
                } else if (xScale < 0) {
                    xScale = -xScale;
                    tlPx += newBound.width();
                } else if (yScale < 0) {
                    yScale = -yScale;
                    brPy -= newBound.height();
                }
                startPoint.x = (startPoint.x - newBound.left) * xScale + tlPx;
                startPoint.y = (startPoint.y - newBound.bottom) * yScale + brPy;
                width = width * xScale;
                height = height * yScale;
                break;

            case 2:
                if (xScale < 0 && yScale < 0) {
                    xScale = -xScale;
                    yScale = -yScale;
                    brPx -= newBound.width();
                    tlPy += newBound.height();
                } else if (xScale < 0) {
                    xScale = -xScale;
                    brPx -= newBound.width();
                } else if (yScale < 0) {
                    yScale = -yScale;
                    tlPy += newBound.height();
                }
                startPoint.x = (startPoint.x - newBound.right) * xScale + brPx;
                startPoint.y = Math.abs(startPoint.y - newBound.top) * yScale + tlPy;
                width = width * xScale;
                height = height * yScale;
                break;

            case 7:
                // Edge handles scale one axis only: top and bottom change y and height, while left
                // and right change x and width.
                if (yScale < 0) {
                    yScale = -yScale;
                    brPy -= newBound.height();
                }
                startPoint.y = (startPoint.y - newBound.bottom) * yScale + brPy;
                height = height * yScale;
                break;

            case 1:
                if (xScale < 0) {
                    xScale = -xScale;
                    brPx -= newBound.width();
                }
                startPoint.x = (startPoint.x - newBound.right) * xScale + brPx;
                width = width * xScale;
                break;

            case 3:
                if (yScale < 0) {
                    yScale = -yScale;
                    tlPy += newBound.height();
                }
                height = height * yScale;
                startPoint.y = Math.abs(startPoint.y - newBound.top) * yScale + tlPy;
                break;

            case 5:
                if (xScale < 0) {
                    xScale = -xScale;
                    tlPx += newBound.width();
                }
                width = width * xScale;
                startPoint.x = Math.abs(startPoint.x - newBound.left) * xScale + tlPx;
                break;
        }
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

}
