/*
 * Shapes reach the page either as room models, queued in shapeModels until the first non-empty
 * layout fixes worldRect and turns them into shapes, or as ready shapes through addShape,
 * setShapes and updateShapes. onDraw builds one matrix from worldRect to the current pageRect,
 * then zoom; the shapes, image bitmaps and texts are all drawn through it, and toPage inverts it
 * for touches. Touches go to a gesture detector that reports single taps and double taps. A double
 * tap also toggles the zoom when both zoomable and doubleTapScaleEnable are on. Image bitmaps load
 * asynchronously through Glide into the images map, and each arrival triggers a redraw.
 */
package com.baijiayun.livecore.ppt.whiteboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.ppt.photoview.OnDoubleTapListener;
import com.baijiayun.livecore.ppt.photoview.OnViewTapListener;
import com.baijiayun.livecore.ppt.util.ShapeFactory;
import com.baijiayun.livecore.ppt.whiteboard.shape.BaseShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.ImageShape;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of a document on the whiteboard: draws its shapes and texts over the page area and
 * reports taps. Shapes are built in the page area of the first layout (getCurrentWidth/Height and
 * getOffsetWidth/Height stay those values); drawing maps that area onto the current one and then
 * applies the zoom, so a resize or another show way keeps the shapes on the page.
 */
public class PageView extends View {
    /**
     * Zoom factor of a double tap, on both axes, pivoting on the tap point.
     */
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final String docId;
    private final int page;
    /** Page width over height. */
    private final float pageRatio;
    /** Models received before the first layout, made into shapes by it. */
    private final List<LPShapeModel> shapeModels = new ArrayList<>();
    /**
     * Protected so DrawPageView can add and drop the shape being drawn directly.
     */
    protected final List<BaseShape> shapes = new ArrayList<>();
    private final List<PageText> texts = new ArrayList<>();
    /** Pictures of image shapes by url; null while loading. ImageShape never gets its bitmap, so the page draws it. */
    private final Map<String, Bitmap> images = new HashMap<>();
    /**
     * worldRect is the page area at the first layout, the space every shape's points live in; once
     * set, only placePage's first-layout branch writes it, so it never changes after. pageRect is
     * where the page sits in the view now.
     */
    private final RectF worldRect = new RectF();
    private final RectF pageRect = new RectF();
    /**
     * Applied after the world-to-page mapping, in view coordinates; identity means unzoomed.
     */
    private final Matrix zoom = new Matrix();
    private final GestureDetector gestureDetector;
    protected LPConstants.ShapeType customShapeType;
    protected LPConstants.PPTEditMode editMode = LPConstants.PPTEditMode.Normal;
    private LPConstants.LPPPTShowWay showWay = LPConstants.LPPPTShowWay.SHOW_FIT;
    protected boolean touchAble = true;
    private boolean flipEnable = true;
    private boolean zoomable = true;
    private boolean doubleTapScaleEnable = true;
    private OnViewTapListener viewTapListener;
    private OnDoubleTapListener doubleTapListener;

    public PageView(Context context, String docId, int page, float pageRatio) {
        super(context);
        this.docId = docId;
        this.page = page;
        this.pageRatio = pageRatio;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PageView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggle: from identity, a tap at (100, 50) scales by 2 about that point, so (100,
                // 50) stays put and (150, 50) is drawn at (200, 50); any other zoom is reset to
                // identity.
                if (zoomable && doubleTapScaleEnable) {
                    if (zoom.isIdentity()) {
                        zoom.setScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                    } else {
                        zoom.reset();
                    }
                    invalidate();
                }
                // The listener hears every double tap, even when zoom is off.
                if (doubleTapListener != null) {
                    doubleTapListener.onDoubleTap(PageView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public String getDocId() {
        return docId;
    }

    public int getPage() {
        return page;
    }

    /** 0 until the page is laid out. */
    public int getCurrentWidth() {
        // Rounded from worldRect, so these four keep the first layout's values after any resize.
        return Math.round(worldRect.width());
    }

    public int getCurrentHeight() {
        return Math.round(worldRect.height());
    }

    public int getOffsetWidth() {
        return Math.round(worldRect.left);
    }

    public int getOffsetHeight() {
        return Math.round(worldRect.top);
    }

    public void addShapeModel(LPShapeModel model) {
        shapeModels.add(model);
        // Before layout there is no area to scale fractions by, so the model only waits in the
        // queue; placePage builds it later.
        if (!worldRect.isEmpty()) {
            buildPendingShapes();
        }
    }

    public void setShapeModels(List<LPShapeModel> models) {
        shapeModels.clear();
        shapeModels.addAll(models);
        // Once laid out, every current shape, including ones drawn by touch, is replaced by the
        // built models.
        if (!worldRect.isEmpty()) {
            shapes.clear();
            buildPendingShapes();
        }
    }

    private void buildPendingShapes() {
        for (LPShapeModel model : shapeModels) {
            // Builds every queued model, not just the newest one.
            BaseShape shape = ShapeFactory.createShape(model, getCurrentWidth(), getCurrentHeight(), getOffsetWidth(), getOffsetHeight());
            if (shape != null) {
                shapes.add(shape);
            }
        }
        // Clearing the queue keeps a later build from adding the same shapes twice.
        shapeModels.clear();
        invalidate();
    }

    public void addShape(BaseShape shape) {
        shapes.add(shape);
        invalidate();
    }

    public void setShapes(List<BaseShape> shapeList) {
        shapes.clear();
        shapes.addAll(shapeList);
        invalidate();
    }

    /** Each shape replaces the one with its id, or is added. */
    public void updateShapes(List<BaseShape> shapeList) {
        for (BaseShape shape : shapeList) {
            // A null id matches nothing, so shapes without a room id are always appended.
            int index = indexOf(shape.getId());
            if (index >= 0) {
                shapes.set(index, shape);
            } else {
                shapes.add(shape);
            }
        }
        invalidate();
    }

    private int indexOf(String id) {
        for (int i = 0; id != null && i < shapes.size(); i++) {
            if (id.equals(shapes.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    public void removeShape(String id) {
        // Also drops the pending model, so a shape removed before the first layout never appears.
        shapeModels.removeIf(model -> id.equals(model.id));
        shapes.removeIf(shape -> id.equals(shape.getId()));
        invalidate();
    }

    public void clearShapes() {
        shapeModels.clear();
        shapes.clear();
        invalidate();
    }

    protected void addText(String text, PointF at, Paint paint) {
        texts.add(new PageText(text, at, paint));
        invalidate();
    }

    /** The texts written on the page, one a line. */
    public String getPageContent() {
        StringBuilder content = new StringBuilder();
        for (PageText text : texts) {
            // Newlines go only between texts; with no texts the result is "".
            content.append(content.length() > 0 ? "\n" : "").append(text.text);
        }
        return content.toString();
    }

    public void setCustomShapeType(LPConstants.ShapeType shapeType) {
        customShapeType = shapeType;
    }

    public void setPPTEditMode(LPConstants.PPTEditMode mode) {
        editMode = mode;
    }

    public void setPPTShowWay(LPConstants.LPPPTShowWay showWay) {
        this.showWay = showWay;
        // Before layout getWidth and getHeight are 0, so pageRect comes out empty and worldRect
        // stays unset.
        placePage(getWidth(), getHeight());
        invalidate();
    }

    /** Whether the pager around the page may take a swipe to flip to another page. */
    public void setFlipEnable(boolean flipEnable) {
        this.flipEnable = flipEnable;
    }

    public void setTouchAble(boolean touchAble) {
        this.touchAble = touchAble;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public void setOnDoubleTapListener(OnDoubleTapListener listener) {
        doubleTapListener = listener;
    }

    public void setDoubleTapScaleEnable(boolean enable) {
        doubleTapScaleEnable = enable;
    }

    /** Turning zoom off shows the page at its normal size again. */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            zoom.reset();
            invalidate();
        }
    }

    public void destroy() {
        shapeModels.clear();
        shapes.clear();
        texts.clear();
        images.clear();
        // The gesture detector stays, but taps no longer reach anyone.
        viewTapListener = null;
        doubleTapListener = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each resize recomputes only pageRect; worldRect stays, so drawn shapes stretch with the
        // page.
        placePage(w, h);
    }

    private void placePage(int width, int height) {
        if (showWay == LPConstants.LPPPTShowWay.SHOW_FIT) {
            // Fit: a 1000 by 600 view at ratio 4/3 gives width min(1000, 800) = 800 and height
            // 600, placed at (100, 0, 900, 600).
            float pageWidth = Math.min(width, height * pageRatio);
            float pageHeight = pageWidth / pageRatio;
            pageRect.set((width - pageWidth) / 2, (height - pageHeight) / 2, (width + pageWidth) / 2, (height + pageHeight) / 2);
        } else {
            pageRect.set(0, 0, width, height);
        }
        // The first non-empty placement fixes the world area and builds the queued models against
        // it; the redraw comes from layout rather than an invalidate here.
        if (worldRect.isEmpty() && !pageRect.isEmpty()) {
            worldRect.set(pageRect);
            for (LPShapeModel model : shapeModels) {
                BaseShape shape = ShapeFactory.createShape(model, getCurrentWidth(), getCurrentHeight(), getOffsetWidth(), getOffsetHeight());
                if (shape != null) {
                    shapes.add(shape);
                }
            }
            shapeModels.clear();
        }
    }

    /** Page coordinates to view coordinates. */
    protected Matrix drawMatrix() {
        Matrix matrix = new Matrix();
        // FILL maps the world area onto the current page area: world (100, 0, 900, 600) onto page
        // (0, 0, 1000, 750) scales by 1.25, so world point (500, 300) lands at ((500 - 100) ×
        // 1.25, 300 × 1.25) = (500, 375).
        matrix.setRectToRect(worldRect, pageRect, Matrix.ScaleToFit.FILL);
        // postConcat runs the zoom after the page mapping, matching the view-coordinate pivot that
        // onDoubleTap stores.
        matrix.postConcat(zoom);
        return matrix;
    }

    /** The page point under a view point. */
    protected PointF toPage(float x, float y) {
        Matrix inverse = new Matrix();
        // Touches are inverted through the same matrix as drawing, so a shape drawn by touch lands
        // under the finger at any zoom or page size.
        drawMatrix().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Matrix matrix = drawMatrix();
        // The shape draws its own outline; for an image the page then draws the bitmap it keeps
        // for the url.
        for (BaseShape shape : shapes) {
            shape.draw(canvas, matrix);
            if (shape instanceof ImageShape) {
                drawImage(canvas, (ImageShape) shape, matrix);
            }
        }
        for (PageText text : texts) {
            // Text points are world coordinates mapped on each draw; the text size comes from the
            // paint and is not scaled.
            float[] at = {text.at.x, text.at.y};
            matrix.mapPoints(at);
            canvas.drawText(text.text, at[0], at[1], text.paint);
        }
    }

    private void drawImage(Canvas canvas, ImageShape shape, Matrix matrix) {
        final String url = shape.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A null entry marks the url as requested, so repeated draws start only one load; the
        // entry stays null until onResourceReady replaces it.
        if (!images.containsKey(url)) {
            images.put(url, null);
            Glide.with(getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                    images.put(url, bitmap);
                    invalidate();
                }
            });
        }
        Bitmap bitmap = images.get(url);
        if (bitmap != null) {
            // Bounds are in world coordinates; mapRect moves them into the view before the bitmap
            // is stretched over them.
            RectF bounds = shape.getBounds();
            matrix.mapRect(bounds);
            canvas.drawBitmap(bitmap, null, bounds, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchAble) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Decided once per gesture: with flipping off, the parent may not intercept, so a
            // swipe stays on the page instead of turning it.
            getParent().requestDisallowInterceptTouchEvent(!flipEnable);
        }
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, as the gesture detector needs.
        return true;
    }

    /** Text written on the page, at a page point. */
    private static final class PageText {
        /**
         * at is a world point, mapped on each draw like the shapes' points.
         */
        final String text;
        final PointF at;
        final Paint paint;

        PageText(String text, PointF at, Paint paint) {
            this.text = text;
            this.at = at;
            this.paint = paint;
        }
    }
}
