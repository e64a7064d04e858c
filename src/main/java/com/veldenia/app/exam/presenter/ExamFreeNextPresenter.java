/*
 * Drives step 2 of building a paper: it loads a subject's question types, then starts the paper
 * the user has assembled. Both calls fill the shared ParameterUtils map, sign it, and pass the
 * same values to the model, so the map is reset before each fill. Only the question-type load
 * checks the network and switches between the loading, content and retry views.
 */
package com.veldenia.app.exam.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.exam.contract.ExamFreeNextContract;
import com.veldenia.app.exam.model.ExamFreeNextModel;
import com.veldenia.app.util.ParameterUtils;

import java.util.TreeMap;

/**
 * Self-made paper, step 2.
 */
public class ExamFreeNextPresenter extends BasePresenter<ExamFreeNextContract.View> implements ExamFreeNextContract.Presenter {

    private final ExamFreeNextModel examFreeNextModel = new ExamFreeNextModel();

    public ExamFreeNextPresenter(Context context) {
        this.mContext = context;
    }

    /** The question types of a subject with how many questions each has (course_id is not sent). */
    @Override
    public void getExamQuestionType(String subjectId) {
        // This returns before showLoadingView, so the loading view never appears when there is no
        // network.
        if (!checkNetWork(mContext)) {
            mView.showNetErrorView();
            return;
        }
        mView.showLoadingView();
        // Clearing the shared map keeps values from earlier calls out of the signature, leaving
        // only subject_id.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("subject_id", subjectId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(examFreeNextModel.getExamQuestionType(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), loginId(),
                subjectId, null)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                    // The content view is shown both after a success and after a refused request.
                    // Only a thrown error switches to the retry view instead.
                    mView.showContentView();
                }, throwable -> {
                    Log.e("zqerror", "获取题型异常:" + throwable.getMessage());
                    mView.showRetryView();
                }));
    }

    /** Starts the paper described by the JSON data (it names its subject itself; subject_id is not sent). */
    @Override
    public void startExamFreeCustom(String data) {
        // There is no network check or loading view here. Any failure, whether refused or thrown,
        // reaches the view only through showDataError, and a success hands the entity to showExam.
        ParameterUtils.resetParams();
        // The signature covers just this one data value, which is the same string passed to the
        // model.
        ParameterUtils.putParams("data", data);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(examFreeNextModel.startExamFreeCustom(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), loginId(),
                null, data)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showExam(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("组卷失败:" + throwable.getMessage())));
    }
}
