/*
 * Routes whiteboard shape events from the room to the matching registered PageView and fans
 * drawing settings out to every page. Each shape event first resolves a target page: in multi-page
 * mode by docId and page number through findPageIndex, in single-page mode only the first
 * registered page, and only if its doc and page match the event. A page whose current width is
 * still zero gets the raw shape models, while a measured page gets shapes built by ShapeFactory
 * from its size and offsets. The pageDrawCounts map counts large freehand strokes per doc and
 * page, and once a page passes 20 of them its freehand strokes stop being drawn by path.
 */
package com.baijiayun.livecore.ppt.whiteboard;

import android.text.TextUtils;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.ppt.util.ShapeFactory;
import com.baijiayun.livecore.ppt.photoview.OnDoubleTapListener;
import com.baijiayun.livecore.ppt.photoview.OnViewTapListener;
import com.baijiayun.livecore.ppt.whiteboard.shape.BaseShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.FreehandShape;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ShapeVM 发送广播到此类进行绘制
 */

public class PPTShapeDispatcher implements ShapeVM.LPShapeReceiverListener {

    /**
     * When true, only pages.get(0) is ever a target, events for any other doc or page are dropped,
     * and the shape type, edit mode and flip setters do nothing.
     */
    private boolean singlePageMode;
    /**
     * Keyed by docId followed by the page number as text, for example "docA" and page 3 give
     * "docA3"; counts only freehand strokes with more than 7 points, and entries go away on
     * removePage, on a single-page-mode clear and on onDestroy.
     */
    private Map<String, Integer> pageDrawCounts;
    /**
     * Holds the page the latest event resolved to; it is shared by the handlers and destroyed
     * first in onDestroy.
     */
    private PageView currentPage;
    private List<PageView> pages;

    public PPTShapeDispatcher() {
        singlePageMode = false;
        pageDrawCounts = new HashMap<>();
        pages = new ArrayList<>();
    }

    /**
     * Pages are matched by list position, so when two pages share a doc and page, findPageIndex
     * returns the one added first.
     */
    public void addPage(PageView pageView) {
        pages.add(pageView);
    }

    public void removePage(PageView pageView) {
        pages.remove(pageView);
        // The key is built the same way as in the shape handlers, so the stroke count of the
        // removed page is dropped with it.
        String pageInfo = pageView.getDocId() + pageView.getPage();
        if (pageDrawCounts.containsKey(pageInfo)) {
            pageDrawCounts.remove(pageInfo);
        }
    }

    public void clearPages() {
        pages.clear();
    }

    public void setSinglePageMode(boolean singlePageMode) {
        this.singlePageMode = singlePageMode;
    }


    @Override
    public void onStateChanged(boolean hasShapeElement) {

    }

    @Override
    public void onSingleShapeReceived(LPResRoomShapeSingleModel model) {
        // With no registered pages there is no target, and pages.get(0) below would fail in
        // single-page mode.
        if (pages.isEmpty())
            return;

        int pageIndex;
        if (!singlePageMode) {
            // A negative index means no registered page has this doc and page, or the event's
            // docId is empty or its page is negative, so the event is dropped.
            pageIndex = findPageIndex(model.docId, model.page);
            if (pageIndex < 0)
                return;
            currentPage = pages.get(pageIndex);
        } else {
            currentPage = pages.get(0);
            // A null docId never matches, so such events are ignored in single-page mode.
            if (!(model.docId != null && model.docId.equals(currentPage.getDocId()) && model.page == currentPage.getPage())) {
                return;
            }
        }

        // A zero width means the page has not been measured yet; the model is stored as it is,
        // because ShapeFactory needs the page's size and offsets to build a shape.
        if (currentPage.getCurrentWidth() == 0) {
            currentPage.addShapeModel(model.shape);
        } else {
            BaseShape shape = ShapeFactory.createShape(model.shape, currentPage.getCurrentWidth(), currentPage.getCurrentHeight(), currentPage.getOffsetWidth(), currentPage.getOffsetHeight());
            String pageInfo = model.docId + String.valueOf(model.page);
            //同一页面手绘笔画超过20笔后不再按路径绘制
            if (shape instanceof FreehandShape && shape.getPoints().size() > 7) {
                // Worked example for one page: its first qualifying stroke stores 1, the second
                // makes 2 and turns path drawing on for the stroke and the page view, and the 21st
                // makes 21 and turns it off for both. Strokes with 7 or fewer points are not
                // counted.
                if (pageDrawCounts.containsKey(pageInfo)) {
                    pageDrawCounts.put(pageInfo, pageDrawCounts.get(pageInfo) + 1);
                    if (pageDrawCounts.get(pageInfo) > 20) {
                        ((FreehandShape) shape).setDrawByPath(false);
                        ((DrawPageView) currentPage).setDrawByPath(false);
                    } else {
                        ((FreehandShape) shape).setDrawByPath(true);
                        ((DrawPageView) currentPage).setDrawByPath(true);
                    }
                } else {
                    // The first counted stroke only records 1 and leaves the stroke's and the
                    // page's path setting as they were.
                    pageDrawCounts.put(pageInfo, 1);
                }
            }
            // A null from the factory fails the instanceof test above as well, so it is skipped
            // without being counted or added.
            if (shape != null) {
                currentPage.addShape(shape);
            }
        }
    }

    @Override
    public void onMultipleShapesReceived(LPResRoomShapeMultipleModel model) {
        if (pages.isEmpty())
            return;

        int pageIndex;
        if (!singlePageMode) {
            pageIndex = findPageIndex(model.docId, model.page);
            if (pageIndex < 0)
                return;
            currentPage = pages.get(pageIndex);
        } else {
            currentPage = pages.get(0);
            if (!(model.docId != null && model.docId.equals(currentPage.getDocId()) && model.page == currentPage.getPage())) {
                return;
            }
        }

        if (currentPage.getCurrentWidth() == 0) {
            // The unmeasured page receives the whole model list at once, in place of any single
            // models added before.
            currentPage.setShapeModels(model.shapeList);
        } else {
            // Models the factory cannot build are left out, so the list may be shorter than
            // model.shapeList; freehand strokes in this path are not counted.
            List<BaseShape> shapeList = new ArrayList<>();
            for (LPShapeModel shapeModel : model.shapeList) {
                BaseShape shape = ShapeFactory.createShape(shapeModel, currentPage.getCurrentWidth(), currentPage.getCurrentHeight(), currentPage.getOffsetWidth(), currentPage.getOffsetHeight());
                if (shape != null) {
                    shapeList.add(shape);
                }
            }
            currentPage.setShapes(shapeList);
        }
    }

    @Override
    public void onShapeDeleted(LPResRoomShapeDelModel model) {
        if (pages.isEmpty())
            return;

        // In multi-page mode only the first page that matches is cleared, and its stroke count is
        // kept.
        if (!singlePageMode) {
            for (PageView page : pages) {
                // Pages with an empty docId are skipped before equals is called on it.
                if (TextUtils.isEmpty(page.getDocId()))
                    continue;
                if (page.getDocId().equals(model.docId) && page.getPage() == model.page) {
                    page.clearShapes();
                    break;
                }
            }
        } else {
            currentPage = pages.get(0);
            if (model.docId != null && model.docId.equals(currentPage.getDocId())) {
                if (model.page == currentPage.getPage()) {
                    // In single-page mode clearing also drops the page's stroke count, so path
                    // drawing decides afresh on the next strokes.
                    String pageInfo = model.docId + model.page;
                    if (pageDrawCounts.containsKey(pageInfo)) {
                        pageDrawCounts.remove(pageInfo);
                    }
                    currentPage.clearShapes();
                }
            }
        }
    }

    /**
     * The ids are comma-separated, for example "a,,b" removes "a" and "b" and skips the empty
     * piece, while a string with no comma is removed as one id.
     */
    private void removeShapesByIds(PageView pageView, String ids) {
        if (ids.contains(",")) {
            for (String shapeId : ids.split(",")) {
                if (!TextUtils.isEmpty(shapeId)) {
                    pageView.removeShape(shapeId);
                }
            }
        } else {
            pageView.removeShape(ids);
        }
    }

    @Override
    public void onShapeIdsDeleted(LPResRoomShapeDelModel model) {
        if (pages.isEmpty())
            return;

        if (!singlePageMode) {
            for (PageView page : pages) {
                //有可能获取不到page
                if (TextUtils.isEmpty(page.getDocId()))
                    continue;
                // Stops at the first page that matches the doc and page.
                if (page.getDocId().equals(model.docId) && page.getPage() == model.page) {
                    removeShapesByIds(page, model.shapeId);
                    break;
                }
            }
        } else {
            currentPage = pages.get(0);
            if (model.docId != null && model.docId.equals(currentPage.getDocId())) {
                if (model.page == currentPage.getPage()) {
                    removeShapesByIds(currentPage, model.shapeId);
                }
            }
        }
    }

    @Override
    public void onMultipleShapesUpdated(LPResRoomShapeMultipleModel model) {
        if (pages.isEmpty())
            return;

        int pageIndex;
        if (!singlePageMode) {
            // An empty update is dropped only in multi-page mode; in single-page mode it still
            // reaches setShapeModels or updateShapes.
            if (model.shapeList.isEmpty())
                return;
            pageIndex = findPageIndex(model.docId, model.page);
            if (pageIndex < 0)
                return;
            currentPage = pages.get(pageIndex);
        } else {
            currentPage = pages.get(0);
            if (!(model.docId != null && model.docId.equals(currentPage.getDocId()) && model.page == currentPage.getPage())) {
                return;
            }
        }

        // Filled only when the page has been measured; otherwise the models go to setShapeModels
        // and this list is unused.
        List<BaseShape> shapeList = new ArrayList<>();

        if (currentPage.getCurrentWidth() == 0) {
            currentPage.setShapeModels(model.shapeList);
        } else {
            String pageInfo = model.docId + String.valueOf(model.page);
            for (LPShapeModel shapeModel : model.shapeList) {
                BaseShape shape = ShapeFactory.createShape(shapeModel, currentPage.getCurrentWidth(), currentPage.getCurrentHeight(),currentPage.getOffsetWidth(), currentPage.getOffsetHeight());
                if (shape != null) {
                    shapeList.add(shape);
                }

                // Each qualifying freehand shape in one update counts separately: three such
                // shapes on a page with no entry give counts of 1, 2 and 3.
                if (shape instanceof FreehandShape && shape.getPoints().size() > 7) {
                    if (pageDrawCounts.containsKey(pageInfo)) {
                        pageDrawCounts.put(pageInfo, pageDrawCounts.get(pageInfo) + 1);
                        if (pageDrawCounts.get(pageInfo) > 20) {
                            ((FreehandShape) shape).setDrawByPath(false);
                            ((DrawPageView) currentPage).setDrawByPath(false);
                        } else {
                            ((FreehandShape) shape).setDrawByPath(true);
                            ((DrawPageView) currentPage).setDrawByPath(true);
                        }
                    } else {
                        pageDrawCounts.put(pageInfo, 1);
                    }
                }
            }
            // All shapes built from this update are handed over in one call after the counting
            // loop, so each carries its path setting.
            currentPage.updateShapes(shapeList);
        }
    }

    public void setCustomShapeType(LPConstants.ShapeType shapeType) {
        // Single-page mode skips this, as it does the edit mode and flip setters.
        if (singlePageMode || pages == null || pages.isEmpty()) return;
        for (PageView pageView : pages) {
            pageView.setCustomShapeType(shapeType);
        }
    }

    public void setPPTEditMode(LPConstants.PPTEditMode mode) {
        if (singlePageMode || pages == null || pages.isEmpty()) return;
        for (PageView pageView : pages) {
            pageView.setPPTEditMode(mode);
        }
    }

    /**
     * Returns an empty string when no registered page matches, and otherwise the content of the
     * first matching page.
     */
    public String getPageContent(String docId, int page) {
        int pageIndex = findPageIndex(docId, page);
        return pageIndex >= 0 && pages.get(pageIndex) != null ? pages.get(pageIndex).getPageContent() : "";
    }

    public void setFlipEnable(boolean flipEnable) {
        if (singlePageMode || pages == null || pages.isEmpty()) return;
        for (PageView pageView : pages) {
            pageView.setFlipEnable(flipEnable);
        }
    }

    /**
     * Each registered page must be a DrawPageView for this cast, as in the other setters that
     * cast.
     */
    public void setPaintTextSize(int paintTextSize) {
        if (pages.isEmpty())
            return;
        for (PageView pageView : pages) {
            ((DrawPageView)pageView).setPaintTextSize(paintTextSize);
        }
    }

    public void setCustomShapeStrokeWidth(float customShapeStrokeWidth) {
        if (pages.isEmpty())
            return;
        for (PageView pageView : pages) {
            ((DrawPageView)pageView).setCustomShapeStrokeWidth(customShapeStrokeWidth);
        }
    }

    public void setPPTShowWay(LPConstants.LPPPTShowWay pptShowWay) {
        // A null show way or listener in these setters is ignored, so pages keep their current
        // value.
        if (pptShowWay == null || pages.isEmpty())
            return;
        for (PageView pageView : pages) {
            pageView.setPPTShowWay(pptShowWay);
        }
    }

    public void setTouchAble(boolean touchAble) {
        if (pages.isEmpty())
            return;
        for (PageView pageView : pages) {
            pageView.setTouchAble(touchAble);
        }
    }

    public void setOnViewTapListener(OnViewTapListener viewTapListener) {
        if (viewTapListener == null || pages.isEmpty())
            return;
        for (PageView pageView : pages) {
            pageView.setOnViewTapListener(viewTapListener);
        }
    }

    public void setOnDoubleTapListener(OnDoubleTapListener doubleTapListener) {
        if (doubleTapListener == null || pages.isEmpty())
            return;
        for (PageView pageView : pages) {
            pageView.setOnDoubleTapListener(doubleTapListener);
        }
    }

    public void setDoubleTapScaleEnable(boolean doubleTapScaleEnable) {
        if (pages.isEmpty())
            return;
        for (PageView pageView : pages) {
            pageView.setDoubleTapScaleEnable(doubleTapScaleEnable);
        }
    }

    public void setZoomable(boolean zoomable) {
        if (pages.isEmpty())
            return;
        for (PageView pageView : pages) {
            pageView.setZoomable(zoomable);
        }
    }

    public void setShapeStrokeWidth(float strokeWidth) {
        if (pages.isEmpty())
            return;
        for (PageView pageView : pages) {
            ((DrawPageView)pageView).setShapeStrokeWidth(strokeWidth);
        }
    }

    public void sendDrawTextConfirmed(String text) {
        if (pages.isEmpty())
            return;
        for (PageView pageView : pages) {
            ((DrawPageView)pageView).sendDrawTextConfirmed(text);
        }
    }

    public void invalidateCurrentPage() {
        if (pages.isEmpty())
            return;
        for (PageView pageView : pages) {
            ((DrawPageView)pageView).invalidateCurrentPage();
        }
    }

    public void setPaintColor(int color) {
        if (pages.isEmpty())
            return;
        for (PageView pageView : pages) {
            ((DrawPageView)pageView).setShapeColor(color);
        }
    }

    /**
     * Returns the position of the first page whose docId and page equal the arguments, or -1 when
     * the docId is empty, the page is negative, or nothing matches.
     */
    private int findPageIndex(String docId, int page) {
        if (TextUtils.isEmpty(docId) || page < 0 || pages.isEmpty())
            return -1;

        int index = 0;
        for (PageView pageView : pages) {
            if (docId.equals(pageView.getDocId()) && page == pageView.getPage()) {
                return index;
            }

            index++;
        }
        return -1;
    }

    public void onDestroy() {
        // currentPage is destroyed first and then each listed page; after this, pages and the
        // stroke counts are empty and shape events return early.
        if (currentPage != null) {
            currentPage.destroy();
        }
        currentPage = null;
        if (pages != null && !pages.isEmpty()) {
            for (int i = 0; i < pages.size(); i++) {
                PageView pageView = pages.get(i);
                pageView.destroy();
            }
            pages.clear();
        }
        pageDrawCounts.clear();
    }
}
