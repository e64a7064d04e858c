/*
 * Holds one picture placed with its top-left corner at startPoint, with unscaled width and height
 * and a scale factor. Drawing, hit tests and bounds all use scaledWidth and scaledHeight, which
 * are width and height times scale, while getPoints uses the unscaled size. setWidth and setHeight
 * derive each scaled size only the first time, so setScale must come first for the scale to take
 * effect, and later changes to the size come through resize or copyFrom. resize treats dx and dy
 * as scale factors around an anchor on the bounds and then rebuilds both scaled sizes.
 */
package com.baijiayun.livecore.ppt.whiteboard.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public class ImageShape extends BaseShape {


    private String url;
    private float width, height;
    /**
     * Defaults to 1, so scaled and unscaled sizes are equal unless a scale is set.
     */
    private float scale = 1.0f;
    private Bitmap bitmap;
    /**
     * -1 marks the scaled size as not yet derived; setWidth and setHeight fill it only while it is
     * still negative.
     */
    private int scaledWidth = -1;
    private int scaledHeight = -1;


    public ImageShape(Paint paint) {
        super(paint);
    }


    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
        // For example height 200 with scale 1.5 gives 300, while a later setHeight(100) leaves it
        // at 300.
        if (scaledHeight < 0) scaledHeight = Math.round(height * scale);
    }

    public void setWidth(float width) {
        this.width = width;
        if (scaledWidth < 0) scaledWidth = Math.round(width * scale);
    }


    @Override
    public boolean isValid() {
        // Only the unscaled sizes are checked; a zero scale still passes.
        return width != 0 && height != 0;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        // Nothing is drawn until a bitmap is present, and the matrix argument is not applied.
        if (bitmap == null)
            return;
        // The bitmap is stretched into the scaled box, so its own pixel size does not matter.
        canvas.drawBitmap(bitmap, null, new RectF(startPoint.x, startPoint.y, (startPoint.x + scaledWidth), (startPoint.y + scaledHeight)), null);
    }


    @Override
    public ArrayList<PointF> getPoints() {
        // These corners use the unscaled width and height and share the startPoint object itself
        // as the first point.
        ArrayList<PointF> points = new ArrayList<>();
        points.add(startPoint);
        points.add(new PointF(startPoint.x + width, startPoint.y));
        points.add(new PointF(startPoint.x + width, startPoint.y + height));
        points.add(new PointF(startPoint.x, startPoint.y + height));
        return points;
    }

    @Override
    public void copyFrom(BaseShape shape) {
        // The position and bitmap are not copied, only the scale, url and sizes.
        ImageShape imageShape = (ImageShape) shape;
        this.scale = imageShape.getScale();
        this.url = imageShape.getUrl();
        this.width = imageShape.getWidth();
        this.height = imageShape.getHeight();
        // The cast truncates toward zero, so width 101 with scale 0.5 gives 50 here, while
        // setWidth rounds to 51.
        this.scaledWidth = (int) (width * scale);
        this.scaledHeight = (int) (height * scale);
    }


    @Override
    public boolean isSelectable(float x, float y) {
        // Any point counts; contains does the real hit test.
        return true;
    }

    @Override
    public boolean contains(float x, float y) {
        // Taking min and max keeps the box valid even if a scaled size is negative.
        float left = Math.min(startPoint.x, startPoint.x + scaledWidth);
        float right = Math.max(startPoint.x, startPoint.x + scaledWidth);
        float top = Math.min(startPoint.y, startPoint.y + scaledHeight);
        float bottom = Math.max(startPoint.y, startPoint.y + scaledHeight);
        return left <= x && right >= x && top <= y && bottom >= y;
    }

    @Override
    public RectF getBounds() {
        RectF rect = new RectF();
        // Gives the same box that contains and intersects test against.
        rect.left = Math.min(startPoint.x, startPoint.x + scaledWidth);
        rect.bottom = Math.max(startPoint.y, startPoint.y + scaledHeight);
        rect.right = Math.max(startPoint.x, startPoint.x + scaledWidth);
        rect.top = Math.min(startPoint.y, startPoint.y + scaledHeight);
        return rect;
    }


    @Override
    public void move(float dx, float dy) {
        startPoint.x += dx;
        startPoint.y += dy;
    }

    @Override
    public void resize(int handle, float dx, float dy, RectF originalBounds) {
        // Without given bounds, the current scaled box is the reference for this one call.
        if (originalBounds == null) {
            originalBounds = getBounds();
        }
        float left = originalBounds.left;
        float right = originalBounds.right;
        float top = originalBounds.top;
        float bottom = originalBounds.bottom;
        // Scale around the edge or corner opposite to the dragged handle
        switch (handle) {
            // The anchors are: 0 bottom-right, 1 right edge, 2 top-right, 3 top edge, 4 top-left,
            // 5 left edge, 6 bottom-left, 7 bottom edge. A negative factor is made positive and
            // the anchor moves across the box, so the picture flips to the far side instead of
            // getting a negative size.
            case 0:
                if (dx < 0 && dy < 0) {
                    dx = -dx;
                    dy = -dy;
                    right -= originalBounds.width();
                    bottom -= originalBounds.height();
                } else if (dx < 0) {
                    dx = -dx;
                    right -= originalBounds.width();
                } else if (dy < 0) {
                    dy = -dy;
                    bottom -= originalBounds.height();
                }
                startPoint.x = (startPoint.x - originalBounds.right) * dx + right;
                startPoint.y = (startPoint.y - originalBounds.bottom) * dy + bottom;
                width *= dx;
                height *= dy;
                break;
            // Example with scale 1: bounds left 100, right 300 and startPoint.x 100. Factor 0.5
            // gives x 200 and width 100; factor -0.5 moves the anchor to 100 and gives x 0 and
            // width 100.
            case 1:
                if (dx < 0) {
                    dx = -dx;
                    right -= originalBounds.width();
                }
                startPoint.x = (startPoint.x - originalBounds.right) * dx + right;
                width *= dx;
                break;
            case 2:
                if (dx < 0 && dy < 0) {
                    dx = -dx;
                    dy = -dy;
                    right -= originalBounds.width();
                    top += originalBounds.height();
                } else if (dx < 0) {
                    dx = -dx;
                    right -= originalBounds.width();
                } else if (dy < 0) {
                    dy = -dy;
                    top += originalBounds.height();
                }
                startPoint.x = (startPoint.x - originalBounds.right) * dx + right;
                startPoint.y = (Math.abs(startPoint.y - originalBounds.top)) * dy + top;
                width *= dx;
                height *= dy;
                break;
            case 3:
                if (dy < 0) {
                    dy = -dy;
                    top += originalBounds.height();
                }
                height *= dy;
                startPoint.y = (Math.abs(startPoint.y - originalBounds.top)) * dy + top;
                break;
            case 4:
                if (dx < 0 && dy < 0) {
                    dx = -dx;
                    dy = -dy;
                    left += originalBounds.width();
                    top += originalBounds.height();
                } else if (dx < 0) {
                    dx = -dx;
                    left += originalBounds.width();
                } else if (dy < 0) {
                    dy = -dy;
                    top += originalBounds.height();
                }
                startPoint.x = (startPoint.x - originalBounds.left) * dx + left;
                startPoint.y = (startPoint.y - originalBounds.top) * dy + top;
                width *= dx;
                height *= dy;
                break;
            case 5:
                if (dx < 0) {
                    dx = -dx;
                    left += originalBounds.width();
                }
                width *= dx;
                startPoint.x = (Math.abs(startPoint.x - originalBounds.left)) * dx + left;
                break;
            case 6:
                if (dx < 0 && dy < 0) {
                    dx = -dx;
                    dy = -dy;
                    left += originalBounds.width();
                    bottom -= originalBounds.height();
                } else if (dx < 0) {
                    dx = -dx;
                    left += originalBounds.width();
                } else if (dy < 0) {
                    dy = -dy;
                    bottom -= originalBounds.height();
                }
                startPoint.x = (startPoint.x - originalBounds.left) * dx + left;
                startPoint.y = (startPoint.y - originalBounds.bottom) * dy + bottom;
                width *= dx;
                height *= dy;
                break;
            case 7:
                if (dy < 0) {
                    dy = -dy;
                    bottom -= originalBounds.height();
                }
                startPoint.y = (startPoint.y - originalBounds.bottom) * dy + bottom;
                height *= dy;
                break;

            // An unknown handle leaves the position and the unscaled size unchanged.
            default:
                break;
        }

        // The scaled sizes are rebuilt with rounding after every resize, replacing any truncated
        // values from copyFrom.
        scaledWidth = Math.round(width * scale);
        scaledHeight = Math.round(height * scale);
    }

    @Override
    public boolean intersects(RectF rect) {
        float left = Math.min(startPoint.x, startPoint.x + scaledWidth);
        float right = Math.max(startPoint.x, startPoint.x + scaledWidth);
        float top = Math.min(startPoint.y, startPoint.y + scaledHeight);
        float bottom = Math.max(startPoint.y, startPoint.y + scaledHeight);

        // Boxes that only touch at an edge still count as intersecting.
        return !(rect.right < left) && !(rect.bottom < top) && !(right < rect.left) && !(bottom < rect.top);
    }


    @Override
    public void updateEndPoint(PointF endPoint) {
        // No implementation
    }

}
