package com.baijiayun.livecore.ppt.util;

import android.graphics.Paint;
import android.graphics.PointF;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.ppt.whiteboard.shape.ArrowShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.BaseShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.FreehandShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.ImageShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.OvalShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.RectShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.TriangleShape;

/**
 * Makes whiteboard shapes from room shape models and for drawing by touch.
 */
public final class ShapeFactory {

    /**
     * The shape a model describes, in view coordinates: model fractions are taken of the page area
     * (width by height, at offsetWidth, offsetHeight in the view). Null for a text model, too few
     * points or a shape without size.
     */
    public static BaseShape createShape(LPShapeModel model, int width, int height, int offsetWidth, int offsetHeight) {
        int needed = model.type == LPConstants.ShapeType.Doodle || model.type == LPConstants.ShapeType.Image ? 1 : 2;
        if (model.type == null || model.points == null || model.points.size() < needed) {
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(model.color);
        paint.setStrokeWidth(model.lineWidth);
        BaseShape shape = newShape(model.type, paint, model.fill);
        if (shape == null) {
            return null;
        }
        if (shape instanceof ImageShape) {
            ImageShape image = (ImageShape) shape;
            image.setUrl(model.url);
            image.setWidth(model.width * width);
            image.setHeight(model.height * height);
        }
        for (PointF point : model.points) {
            shape.appendPoint(new PointF(offsetWidth + point.x * width, offsetHeight + point.y * height));
        }
        shape.setId(model.id);
        return shape.isValid() ? shape : null;
    }

    /** An empty shape of the type, stroked with paint; null for text, which is not a shape. */
    public static BaseShape newShape(LPConstants.ShapeType type, Paint paint, boolean fill) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        switch (type) {
            case Doodle:
                Paint fillPaint = null;
                if (fill) {
                    fillPaint = new Paint(paint);
                    fillPaint.setStyle(Paint.Style.FILL);
                }
                FreehandShape doodle = new FreehandShape(paint, fillPaint);
                doodle.autoClosePath = fill;
                return doodle;
            case Rect:
                // Handles belong to a selection frame, not to a drawn rectangle.
                RectShape rect = new RectShape(paint);
                rect.setShowHandles(false);
                return rect;
            case Oval:
                return new OvalShape(paint, fill);
            case Triangle:
                return new TriangleShape(paint, fill);
            case Arrow:
                return new ArrowShape(paint);
            case Image:
                return new ImageShape(paint);
            default:
                return null;
        }
    }
}
