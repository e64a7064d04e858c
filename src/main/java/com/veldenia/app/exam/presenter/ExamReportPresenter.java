/*
 * Loads the report of one exam record into the view and starts the same record again.
 * getExamReport moves the view from loading to content or retry. startAgainExam reports only
 * through showExam or showDataError. Both sign their single parameter from ParameterUtils.
 */
package com.veldenia.app.exam.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.exam.contract.ExamReportContract;
import com.veldenia.app.exam.model.ExamReportModel;
import com.veldenia.app.util.ParameterUtils;

import java.util.TreeMap;

/**
 * The report of an exam record (examid = examRecordId) and taking it again (data = examRecordId).
 */
public class ExamReportPresenter extends BasePresenter<ExamReportContract.View> implements ExamReportContract.Presenter {

    private final ExamReportModel examReportModel = new ExamReportModel();

    public ExamReportPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void getExamReport(String examRecordId) {
        // When offline, only the network-error view is shown.
        if (!checkNetWork(mContext)) {
            mView.showNetErrorView();
            return;
        }
        // The loading view stays until the answer: a success or a refusal replaces it with
        // content, and a thrown error with retry.
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("examid", examRecordId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        // The null slot is not signed; examRecordId is signed under examid and passed last.
        addSubscription(examReportModel.getExamReport(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), loginId(),
                null, examRecordId)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                    // Content is shown after the data or the message, on either outcome.
                    mView.showContentView();
                }, throwable -> {
                    Log.e("zqerror", "获取考试报告异常:" + throwable.getMessage());
                    mView.showRetryView();
                }));
    }

    @Override
    public void startAgainExam(String examRecordId) {
        // There is no network check and no loading state here, so failures come only through the
        // messages below.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("data", examRecordId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(examReportModel.startAgainExam(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), loginId(),
                null, examRecordId)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showExam(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("再答一次失败:" + throwable.getMessage())));
    }
}
