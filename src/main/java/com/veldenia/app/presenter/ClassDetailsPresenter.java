/*
 * Backs a class page with three models. Class details and topic pages come from the class model,
 * joining goes through the class list model, and the class's course comes from the course detail
 * model. Each method signs its fields, including the logged-in user id, through the shared
 * ParameterUtils map and passes the same values to its model. Only getClassDetails checks the
 * network and switches the view between content, error and retry. The other three methods report
 * errors through showDataError. isMore records whether the last topic page had topics.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.ClassDetailsContract;
import com.veldenia.app.model.ClassAllListModel;
import com.veldenia.app.model.ClassDetailsModel;
import com.veldenia.app.model.CourseDetailModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * A class page: its details, its topics page by page, joining it and the course it belongs to.
 */
public class ClassDetailsPresenter extends BasePresenter<ClassDetailsContract.View> implements ClassDetailsContract.Presenter {

    private final ClassDetailsModel classDetailsModel = new ClassDetailsModel();
    private final ClassAllListModel classAllListModel = new ClassAllListModel();
    private final CourseDetailModel courseDetailModel = new CourseDetailModel();
    /** Whether the last topic page brought topics, so a next page may follow. */
    public boolean isMore;

    public ClassDetailsPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the user id stored in preferences as an int, converted to text.
     */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getClassDetails(String classId) {
        // Without a network the network error page is shown and nothing is requested.
        if (!checkNetWork(mContext)) {
            mView.showNetErrorView();
            return;
        }
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("classId", classId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(classDetailsModel.getClassDetails(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), userId, classId)
                .subscribe(entity -> {
                    // The content view is shown first on any answer, and then the entity is
                    // checked.
                    mView.showContentView();
                    // A success without an entity counts as an error and shows the server's
                    // message.
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取班级详情异常:" + throwable.getMessage());
                    mView.showRetryView();
                }));
    }

    /** A page without topics ends the paging; on the first page it also means the class has none. */
    @Override
    public void getClassTopicList(String classId, int currentPage) {
        // Topic pages are requested without a network check.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("classId", classId);
        ParameterUtils.putParams("currentPage", String.valueOf(currentPage));
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(classDetailsModel.getClassTopicList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), userId, classId, String.valueOf(currentPage))
                .subscribe(entity -> {
                    // A refusal, a missing entity or a null list clears isMore and shows the
                    // message.
                    if (!entity.isSuccess() || entity.getEntity() == null || entity.getEntity().getList() == null) {
                        isMore = false;
                        mView.showDataError(entity.getMessage());
                    } else {
                        // isMore is true only when the list is non-empty.
                        isMore = !entity.getEntity().getList().isEmpty();
                        if (isMore) {
                            mView.onTopicListResult(entity);
                        } else if (currentPage == 1) {
                            // An empty later page, say page 3, only ends paging. The view gets
                            // onEmpty only for an empty page 1.
                            mView.onEmpty();
                        }
                    }
                    // applyResult follows every answer, success or not, and the error handler
                    // calls it too, so the view gets it once per request.
                    mView.applyResult();
                }, throwable -> {
                    Log.e("zqerror", "获取班级话题异常:" + throwable.getMessage());
                    mView.showDataError("获取话题失败");
                    mView.applyResult();
                }));
    }

    /** The server refuses with "未购买班级课程" when the class's course is not bought. */
    @Override
    public void addClass(String classId) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("classId", classId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        // Joining goes through the class list model, not the class details model.
        addSubscription(classAllListModel.addClass(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), userId, classId)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.onAddClassSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("加入班级失败:" + throwable.getMessage())));
    }

    /** The course of the class, so the user can buy it before joining. */
    @Override
    public void getCourseInfo(String courseId) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(courseDetailModel.getCourseDetail(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), userId, courseId)
                .subscribe(course -> {
                    // Success needs both the success flag and an entity. Otherwise the server's
                    // message is shown.
                    if (course.isSuccess() && course.getEntity() != null) {
                        mView.onCourseInfoSuccess(course);
                    } else {
                        mView.showDataError(course.getMessage());
                    }
                }, throwable -> mView.showDataError("获取课程信息失败:" + throwable.getMessage())));
    }
}
