/*
 * Loads a course's directory and prepares lessons for playing in two steps. checkPlay asks whether
 * a lesson may be played and yields a play sign, and getVideoPlayCode turns that sign into the
 * play code. The directory and the check use the course directory model, and the play code comes
 * from the live course detail model. Each request signs its fields through the shared
 * ParameterUtils map and passes the same values to the model. Results and errors go to the view.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.CourseDirPlayContract;
import com.veldenia.app.model.CourseDirPlayModel;
import com.veldenia.app.model.LiveCourseDetailModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * A course's directory and playing its lessons: checking a lesson gives its play sign, the sign
 * gives the play code.
 */
public class CourseDirPlayPresenter extends BasePresenter<CourseDirPlayContract.View> implements CourseDirPlayContract.Presenter {

    private final CourseDirPlayModel courseDirPlayModel = new CourseDirPlayModel();
    private final LiveCourseDetailModel liveCourseDetailModel = new LiveCourseDetailModel();

    public CourseDirPlayPresenter(Context context) {
        this.mContext = context;
    }

    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    /** packCourseId: the package the course is opened from (the course itself when alone). */
    @Override
    public void getCourseDirectory(String courseId, String packCourseId) {
        // Without a network only an error message is shown, and the directory is not requested.
        if (!checkNetWork(mContext)) {
            mView.showDataError("没有网络连接,请检查网络!");
            return;
        }
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("packCourseId", packCourseId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(courseDirPlayModel.getCourseDirectory(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), userId, courseId, packCourseId)
                .subscribe(entity -> {
                    // On success the view gets the whole answer, and its contents are not checked
                    // here.
                    if (entity.isSuccess()) {
                        mView.showCourseDirData(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取课程目录异常:" + throwable.getMessage());
                    mView.showDataError("获取课程目录失败");
                }));
    }

    /** Whether the lesson may be played (bought, free trial, previous lesson done) and its sign. */
    @Override
    public void checkPlay(String packCourseId, String catalogId, String courseId, String prevCatalogId) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("packCourseId", packCourseId);
        ParameterUtils.putParams("catalogId", catalogId);
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("prevCatalogId", prevCatalogId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(courseDirPlayModel.checkPlay(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), userId, packCourseId, catalogId, courseId, prevCatalogId)
                .subscribe(playInfo -> {
                    // Only the presence of an entity is checked, not the success flag. An answer
                    // without one shows a fixed can't-play message.
                    if (playInfo.getEntity() != null) {
                        mView.checkPlaySuccess(playInfo);
                    } else {
                        mView.showDataError("无法播放此课程");
                    }
                }, throwable -> mView.showDataError("获取播放权限失败:" + throwable.getMessage())));
    }

    @Override
    public void getVideoPlayCode(String sign) {
        ParameterUtils.resetParams();
        // The signed key is "palySign" as written, while the model receives the sign value itself.
        ParameterUtils.putParams("palySign", sign);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(liveCourseDetailModel.getVideoPlayCode(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), sign)
                .subscribe(publicEntity -> {
                    // Only the entity is passed on, so the view gets the play code rather than the
                    // whole answer.
                    if (publicEntity.isSuccess() && publicEntity.getEntity() != null) {
                        mView.onPlayCodeSuccess(publicEntity.getEntity());
                    } else {
                        mView.showDataError(publicEntity.getMessage());
                    }
                }, throwable -> mView.showDataError("获取播放地址失败:" + throwable.getMessage())));
    }
}
