/*
 * Drives step 1 of building a paper. It loads the user's subjects for the pickers and can start a
 * paper directly from a data string. The subject load checks the network and switches between the
 * loading, content and retry views; starting a paper reports only through showExam or
 * showDataError. Both calls sign the shared ParameterUtils map before calling the model.
 */
package com.veldenia.app.exam.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.exam.contract.ExamFreeRecordContract;
import com.veldenia.app.exam.model.ExamFreeRecordModel;
import com.veldenia.app.util.ParameterUtils;

import java.util.TreeMap;

/**
 * Self-made paper, step 1.
 */
public class ExamFreeRecordPresenter extends BasePresenter<ExamFreeRecordContract.View> implements ExamFreeRecordContract.Presenter {

    private final ExamFreeRecordModel examFreeRecordModel = new ExamFreeRecordModel();

    public ExamFreeRecordPresenter(Context context) {
        this.mContext = context;
    }

    /** My subjects with their programs, for the pickers (subject_id is not sent). */
    @Override
    public void getExamFreeCustomSubject() {
        // This returns before the loading view is shown, so the net error view is the only change.
        if (!checkNetWork(mContext)) {
            mView.showNetErrorView();
            return;
        }
        mView.showLoadingView();
        // No request parameters are added before this signature is taken.
        ParameterUtils.noParams();
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(examFreeRecordModel.getExamFreeCustomSubject(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), loginId(), null)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showUserCustomSubject(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                    // Runs after both a success and a refused request. A thrown error shows the
                    // retry view instead.
                    mView.showContentView();
                }, throwable -> {
                    Log.e("zqerror", "获取组卷科目异常:" + throwable.getMessage());
                    mView.showRetryView();
                }));
    }

    /** Starts the paper described by data: the form's JSON, or the last paper's "custom" string. */
    @Override
    public void startExamFreeCustom(String data) {
        // Reset first so that leftover values from other calls stay out of the signed map. Only
        // data is signed.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("data", data);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(examFreeRecordModel.startExamFreeCustom(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), loginId(),
                null, data)
                .subscribe(entity -> {
                    // A success hands the entity to showExam. A refusal or a thrown error is shown
                    // as a message.
                    if (entity.isSuccess()) {
                        mView.showExam(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("组卷失败:" + throwable.getMessage())));
    }
}
