package com.baijiayun.livecore.ppt.whiteboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.ppt.util.ShapeFactory;
import com.baijiayun.livecore.ppt.whiteboard.shape.BaseShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.FreehandShape;

/**
 * A page the user can draw on: in ShapeMode a touch draws the custom shape type in the shape
 * colour (doodles with the shape stroke width, other shapes with the custom one); with the Text
 * type a touch marks where the next confirmed text goes.
 */
public class DrawPageView extends PageView {
    private int shapeColor = Color.RED;
    private float shapeStrokeWidth = 4;
    private float customShapeStrokeWidth = 4;
    private int paintTextSize = 24;
    private boolean drawByPath = true;
    private BaseShape drawingShape;
    private PointF textPoint;

    public DrawPageView(Context context, String docId, int page, float pageRatio) {
        super(context, docId, page, pageRatio);
    }

    /** Doodles drawn from now on draw by path (true) or by line segments, which is cheaper. */
    public void setDrawByPath(boolean drawByPath) {
        this.drawByPath = drawByPath;
    }

    public void setShapeColor(int color) {
        shapeColor = color;
    }

    public void setShapeStrokeWidth(float strokeWidth) {
        shapeStrokeWidth = strokeWidth;
    }

    public void setCustomShapeStrokeWidth(float strokeWidth) {
        customShapeStrokeWidth = strokeWidth;
    }

    public void setPaintTextSize(int textSize) {
        paintTextSize = textSize;
    }

    /** Writes the text where the last Text touch was. */
    public void sendDrawTextConfirmed(String text) {
        if (textPoint == null || TextUtils.isEmpty(text)) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(shapeColor);
        paint.setTextSize(paintTextSize);
        addText(text, textPoint, paint);
        textPoint = null;
    }

    public void invalidateCurrentPage() {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchAble || editMode != LPConstants.PPTEditMode.ShapeMode || customShapeType == null) {
            return super.onTouchEvent(event);
        }
        PointF point = toPage(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (customShapeType == LPConstants.ShapeType.Text) {
                    textPoint = point;
                    break;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(shapeColor);
                paint.setStrokeWidth(customShapeType == LPConstants.ShapeType.Doodle ? shapeStrokeWidth : customShapeStrokeWidth);
                drawingShape = ShapeFactory.newShape(customShapeType, paint, false);
                if (drawingShape instanceof FreehandShape) {
                    ((FreehandShape) drawingShape).setDrawByPath(drawByPath);
                }
                if (drawingShape != null) {
                    // The far end starts on the start, so nothing stray shows before the finger moves.
                    drawingShape.appendPoint(point);
                    drawingShape.appendPoint(new PointF(point.x, point.y));
                    addShape(drawingShape);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawingShape != null) {
                    drawingShape.appendPoint(point);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A shape without size (a tap) is dropped.
                if (drawingShape != null && !drawingShape.isValid()) {
                    shapes.remove(drawingShape);
                    invalidate();
                }
                drawingShape = null;
                break;
        }
        return true;
    }
}
