/*
 * Requests the signed-in user's exam records through the model and passes each answer to one view
 * callback. It covers three requests: one page of the history list, a record's analysis and a new
 * attempt at a record. Each call resets the ParameterUtils parameters, puts only the keys it sends
 * and signs that map. It then hands the sign, the authorization code and loginId() to the model
 * and registers the RxJava result through addSubscription.
 */
package com.veldenia.app.exam.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.exam.contract.ExamMyHistoryContract;
import com.veldenia.app.exam.model.ExamMyHistoryModel;
import com.veldenia.app.util.ParameterUtils;

import java.util.TreeMap;

/**
 * My exam history. The exam model's slots (the API's fields) are named after an older API; each
 * call says which value goes where.
 */
public class ExamMyHistoryPresenter extends BasePresenter<ExamMyHistoryContract.View> implements ExamMyHistoryContract.Presenter {

    private final ExamMyHistoryModel examMyHistoryModel = new ExamMyHistoryModel();

    public ExamMyHistoryPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * One page of my records in the chosen order and of the chosen kind: course_id = order,
     * subject_id = type, page = currentPage. An empty page tells the view there are no more.
     */
    @Override
    public void getExamHistory(String currentPage, int order, int type) {
        // Without a network no request is sent; the view gets only the error message, with no
        // loading or retry state.
        if (!checkNetWork(mContext)) {
            mView.showDataError("没有网络连接,请检查网络!");
            return;
        }
        // Reset first, so keys left from another request do not enter the signed map; the signed
        // keys must match the non-null values passed to the model.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("course_id", String.valueOf(order));
        ParameterUtils.putParams("subject_id", String.valueOf(type));
        ParameterUtils.putParams("page", currentPage);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        // The null slot is neither put nor signed; order and type are sent as strings, so order 2
        // and type 1 are signed and sent as "2" and "1".
        addSubscription(examMyHistoryModel.getExamHistory(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), loginId(),
                String.valueOf(order), String.valueOf(type), null, currentPage)
                .subscribe(entity -> {
                    // Content is shown before any branch, so the view leaves its current state
                    // whatever the answer is.
                    mView.showContentView();
                    if (!entity.isSuccess()) {
                        mView.showDataError(entity.getMessage());
                    } else if (entity.getEntity().getList() == null || entity.getEntity().getList().isEmpty()) {
                        // A null list counts as empty here, so the view gets applyResult rather
                        // than showDataSuccess with nothing to add.
                        mView.applyResult();
                    } else {
                        mView.showDataSuccess(entity);
                    }
                }, throwable -> {
                    // A failed request still shows the content view and gives the view a fixed
                    // message; the cause goes only to the log.
                    mView.showContentView();
                    Log.e("zqerror", "获取考试记录异常:" + throwable.getMessage());
                    mView.showDataError("获取考试记录失败");
                }));
    }

    /** The record's questions with my answers, for the analysis (examid = examRecordId). */
    @Override
    public void getExamReport(String examRecordId) {
        // There is no network check here: when offline, the failure arrives through the error
        // handler below.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("examid", examRecordId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(examMyHistoryModel.getExamReport(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), loginId(),
                null, examRecordId)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showExamAnalysisData(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("获取试卷解析失败:" + throwable.getMessage())));
    }

    /** A new record with the same questions (data = examRecordId). */
    @Override
    public void startAgainExam(String examRecordId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("data", examRecordId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        // Only a success reaches showExam; a refusal shows the server's message and a thrown error
        // a fixed prefix with its cause.
        addSubscription(examMyHistoryModel.startAgainExam(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), loginId(),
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
