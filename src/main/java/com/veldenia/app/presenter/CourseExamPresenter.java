/*
 * Loads the questions of one lesson of a bought course and hands in the answers for scoring. Both
 * requests first call sign, which reads the stored user id and refills the static ParameterUtils
 * parameters. The map is then read and signed, and the same fields go out with the map's time
 * stamp. The call runs on the io scheduler, and its answer comes back on the main thread to the
 * view or to the caller's onScored.
 */
package com.veldenia.app.presenter;

import android.content.Context;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.constant.Address;
import com.veldenia.app.entity.CourseExamEntity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

/**
 * The exam questions of one lesson of a bought course.
 */
public class CourseExamPresenter extends BasePresenter<BaseViewI<CourseExamEntity>> {

    public CourseExamPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Offline, nothing is sent and the view shows its network-error state; answers goes to sign as
     * null, so it is not among the signed fields.
     */
    public void getCourseExam(String courseId, String catalogId, String packCourseId) {
        if (!checkNetWork(mContext)) {
            mView.showNetErrorView();
            return;
        }
        String userId = sign(courseId, catalogId, packCourseId, null);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        // The signature covers the map read right after sign, so sign must run first; the time
        // stamp comes from that same map.
        addSubscription(RetrofitUtil.getDemoApi().getCourseExam(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), userId, courseId, catalogId, packCourseId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Checked in order: a failed answer shows the server's message; a success with
                    // no entity, no question list or an empty list shows a fixed empty text; only
                    // a non-empty list reaches showDataSuccess.
                    if (!entity.isSuccess()) {
                        mView.showEmptyView(entity.getMessage());
                    } else if (entity.getEntity() == null || entity.getEntity().getQuestionMapList() == null
                            || entity.getEntity().getQuestionMapList().isEmpty()) {
                        mView.showEmptyView("该课程暂无试题");
                    } else {
                        mView.showContentView();
                        mView.showDataSuccess(entity);
                    }
                }, throwable -> mView.showRetryView()));
    }

    /** Hands in the answers (JSON: question id -> answer); the server's scoring goes to onScored. */
    public void saveCourseExam(String courseId, String catalogId, String packCourseId, String answers, Consumer<CourseExamEntity.Result> onScored) {
        String userId = sign(courseId, catalogId, packCourseId, answers);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        // A failed answer shows the server's message. A request error, or an exception thrown by
        // onScored (RxJava passes it to the error consumer), shows a fixed hand-in failure text.
        addSubscription(RetrofitUtil.getDemoApi().saveCourseExam(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), userId, courseId, catalogId, packCourseId, answers)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        onScored.accept(result.getEntity());
                    } else {
                        mView.showDataError(result.getMessage());
                    }
                }, throwable -> mView.showDataError("交卷失败,请检查网络")));
    }

    /** Puts the stored user id and the exam's fields (answers when not null) to be signed; returns the user id. */
    private String sign(String courseId, String catalogId, String packCourseId, String answers) {
        String userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("catalogId", catalogId);
        ParameterUtils.putParams("packCourseId", packCourseId);
        // With answers the hand-in puts five fields; the exam load puts four.
        if (answers != null) {
            ParameterUtils.putParams("answers", answers);
        }
        return userId;
    }
}
