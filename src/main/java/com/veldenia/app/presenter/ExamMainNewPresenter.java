/*
 * Fills the exam home with the user's chosen subject and exam figures, using two models:
 * ExamMainNewModel for the subject and ExamMainModel for the figures. Each method prepares the
 * static ParameterUtils parameters, signs the map and subscribes to the model's stream. Threading
 * of those streams is left to the models.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.ExamMainNewContract;
import com.veldenia.app.exam.model.ExamMainModel;
import com.veldenia.app.model.ExamMainNewModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * Exam home: my chosen subject and my exam figures.
 */
public class ExamMainNewPresenter extends BasePresenter<ExamMainNewContract.View> implements ExamMainNewContract.Presenter {

    private final ExamMainNewModel examMainNewModel = new ExamMainNewModel();
    private final ExamMainModel examMainModel = new ExamMainModel();

    public ExamMainNewPresenter(Context context) {
        this.mContext = context;
    }

    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getMajorTv() {
        // Only the user id is put and signed; it is also sent together with the map's time stamp.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(examMainNewModel.getMajorTv(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), userId)
                .subscribe(entity -> {
                    // A successful answer goes to onMajorTvSuccess and any other to showDataError
                    // with the server's message; a request error is logged and its message shown
                    // too.
                    if (entity.isSuccess()) {
                        mView.onMajorTvSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取考试科目异常:" + throwable.getMessage());
                    mView.showDataError(throwable.getMessage());
                }));
    }

    /** Figures of my chosen subject (the exam API's subject_id is not sent). */
    @Override
    public void getExamData() {
        // noParams is called instead of putting the user id, so the id sent in the request is not
        // among the signed fields, and no time stamp is passed.
        ParameterUtils.noParams();
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(examMainModel.getExamData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), userId(), null)
                .subscribe(entity -> {
                    // A successful answer without an entity is handled as a failure; a request
                    // error here is only logged and the view is not told.
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.onExamDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> Log.e("zqerror", "获取考试数据异常:" + throwable.getMessage())));
    }
}
