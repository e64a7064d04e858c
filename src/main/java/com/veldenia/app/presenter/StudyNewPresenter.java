/*
 * Loads the data for the study screen: live courses, the major list, free lives, banners and the
 * last play history. It also books a lecture through reservation. Each public method checks the
 * network, resets the shared static ParameterUtils map, puts its fields, signs the map and passes
 * the sign and the map's timestamp to a model. StudyNewModel serves most calls, while
 * ChooseLessonRecommendModel serves only getBanner.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.StudyNewContract;
import com.veldenia.app.entity.LastPlayHistoryEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.entity.StudyNewEntity;
import com.veldenia.app.entity.StudyNewFreeLiveEntity;
import com.veldenia.app.entity.StudyNewMajorEntity;
import com.veldenia.app.model.ChooseLessonRecommendModel;
import com.veldenia.app.model.StudyNewModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NetWorkUtils;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class StudyNewPresenter extends BasePresenter<StudyNewContract.View> implements StudyNewContract.Presenter {
    private StudyNewModel studyNewModel;
    private Context context;
    /**
     * Used only by getBanner; every other request goes through studyNewModel.
     */
    private ChooseLessonRecommendModel chooseLessonRecommendModel;
    public StudyNewPresenter(Context context) {        //拿到上下文
        this.context=context;
        this.studyNewModel=studyNewModel;
        // Both models are created here, once per presenter, and reused by every request.
        studyNewModel = new StudyNewModel();
        chooseLessonRecommendModel=new ChooseLessonRecommendModel();
    }

    @Override
    public void reservation(String openId,String courseId) {
        // When the check fails only the network error view is shown and no booking is sent.
        if (!NetWorkUtils.isWifiByType(context)){
            mView.showNetErrorView();
            return;
        }
        // The user id comes from preferences as an int converted with String.valueOf, e.g. 42
        // gives "42".
        String userId=String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        // openId and userId are signed, but courseId is passed to the model without being put into
        // the signed map.
        ParameterUtils.putParams("openId",openId);
        ParameterUtils.putParams("userId",userId);
        TreeMap<String, String> paramsMap=ParameterUtils.getParamsMap();
        addSubscription(studyNewModel.saveCourseOpenBespeak(
                Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP),
                openId,
                courseId,
                userId
        )
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        if (entity.isSuccess()){
                            mView.showReservationSuccess(entity);
                        }else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A thrown error is only logged and the content view restored; the view
                        // gets no error message on this path.
                        Log.e("zqerror","预约讲座异常:"+throwable.getMessage());
                        mView.showContentView();
                    }
                }));
    }
    @Override
    public void getLiveCourseListData() {
        if (!NetWorkUtils.isWifiByType(context)){
            mView.showNetErrorView();
            return;
        }
        // This request puts no fields of its own, yet the shared map is still reset and noParams
        // called before the map is read and signed, so no field left by an earlier request is
        // signed.
        ParameterUtils.resetParams();
        ParameterUtils.noParams();        //保存请求参数
        TreeMap<String, String> paramsMap=ParameterUtils.getParamsMap();
        addSubscription(studyNewModel.getLiveCourseLive(
                Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP)
        )
                .subscribe(new Consumer<StudyNewEntity>() {
                    @Override
                    public void accept(StudyNewEntity studyNewEntity) {
                        if (studyNewEntity.isSuccess()){
                            // The content view is shown only on success; a failed reply shows the
                            // message and leaves the view as it was.
                            mView.showLiveCourseListSuccess(studyNewEntity);
                            mView.showContentView();
                        }else {
                            mView.showDataError(studyNewEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // As with the booking, a thrown error is logged and the content view
                        // restored with no message to the view.
                        Log.e("zqerror","获取订单数据异常1:"+throwable.getMessage());
                        mView.showContentView();
                    }
                }));

    }
    @Override
    public void getMajorList() {
        if (!NetWorkUtils.isWifiByType(context)){
            mView.showNetErrorView();
            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.noParams();        //保存请求参数
        TreeMap<String, String> paramsMap=ParameterUtils.getParamsMap();
        addSubscription(studyNewModel.getMajorList(
                Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP)
        )
                .subscribe(new Consumer<StudyNewMajorEntity>() {
                    @Override
                    public void accept(StudyNewMajorEntity studyNewMajorEntity) throws Exception {
                        if (studyNewMajorEntity.isSuccess()){
                            // Same order as the live list: data first, then the content view; a
                            // failed reply only shows its message.
                            mView.showMajorListSuccess(studyNewMajorEntity);
                            mView.showContentView();
                        }else {
                            mView.showDataError(studyNewMajorEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.showContentView();
                        Log.e("zqerror","获取公告、专业数据异常"+throwable.getMessage());
                    }
                }));
        }
    @Override
    public void getFreeLive() {
        if (!NetWorkUtils.isWifiByType(context)){
            mView.showNetErrorView();
            return;
        }
        // The user id is read when the call is made, so a log-in since the screen started counts.
        String userId=String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        // Here userId is part of the signed map as well as the argument sent, and both come from
        // the same local, so they always match.
        ParameterUtils.putParams("userId",userId);
        TreeMap<String, String> paramsMap=ParameterUtils.getParamsMap();        //保存请求参数
        addSubscription(studyNewModel.getFreeLive(
             Address.AUTHORIZATION_CODE,
            ParameterUtils.getSign(paramsMap),
            paramsMap.get(Constant.TIME_STAMP),
                userId
        )
                .subscribe(new Consumer<StudyNewFreeLiveEntity>() {
                    @Override
                    public void accept(StudyNewFreeLiveEntity studyNewFreeLiveEntity) throws Exception {
                        if (studyNewFreeLiveEntity.isSuccess()){
                            mView.showFreeLiveSuccess(studyNewFreeLiveEntity);
                            mView.showContentView();
                        }else {
                            mView.showDataError(studyNewFreeLiveEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror","获取订单数据异常2:"+throwable.getMessage());
                        mView.showContentView();
                    }
                }));
     }
    @Override
    public void getBanner(){        //获取banner图
        // Unlike the other methods, no network error view is shown here: the view gets an error
        // message and its content view, and no request is made.
        if (!NetWorkUtils.isWifiByType(context)) {
            mView.showDataError("网络错误,请检查网络!");
            mView.showContentView();
            return;
        }
        String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY)).equals("-1");
        ParameterUtils.resetParams();
        ParameterUtils.noParams();        //保存请求参数
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The banner comes from ChooseLessonRecommendModel rather than StudyNewModel, but it is
        // signed the same way.
        addSubscription(chooseLessonRecommendModel.getBanner(
                Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP)
        ).
                subscribe(chooseBannerEntity -> {
                    // A successful banner reply does not call showContentView; only the error
                    // callback restores it.
                    if (chooseBannerEntity.isSuccess())
                        mView.showBannerSuccess(chooseBannerEntity);
                    else
                        mView.showDataError(chooseBannerEntity.getMessage());
                }, throwable -> {        //错误返回
                    Log.e("zqerror", "banner异常:" + throwable.getMessage());
                    mView.showContentView();
                })
        );
    }

    @Override
    public void getPlayHistory() {
        if (!NetWorkUtils.isWifiByType(context)){
            mView.showNetErrorView();
            return;
        }
        ParameterUtils.resetParams();
        // The user id is read from preferences on each call, so it reflects the current stored
        // value.
        ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY)));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The user id is read from preferences twice, once for the signed map and once as the
        // argument; both reads use the same key.
        addSubscription(studyNewModel.getLastHistory(
                Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP),
                String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY))
        )
                .subscribe(new Consumer<LastPlayHistoryEntity>() {
                    @Override
                    public void accept(LastPlayHistoryEntity lastPlayHistoryEntity) throws Exception {
                        if (lastPlayHistoryEntity.isSuccess()) {
                            mView.showHistorySuccess(lastPlayHistoryEntity);
                            mView.showContentView();
                        } else {
                            // A failed reply calls showHistoryError and then shows the message;
                            // the content view is restored only when the reply succeeds.
                            mView.showHistoryError();
                            mView.showDataError(lastPlayHistoryEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "获取最后播放记录：" + throwable.getMessage());
                        // A thrown error is logged and showHistoryError called; no message or
                        // content view is shown.
                        mView.showHistoryError();
                    }
                }));
    }
}
