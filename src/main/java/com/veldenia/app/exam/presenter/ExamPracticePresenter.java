/*
 * Loads the exam points of one subject and starts a practice on a chosen point, signing each
 * request from the parameters put into ParameterUtils. getExamSites moves the view through
 * loading, empty, content and retry states. startPointExam reports its outcome only through
 * showExam or showDataError.
 */
package com.veldenia.app.exam.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.exam.contract.ExamPracticeContract;
import com.veldenia.app.exam.model.ExamPracticeModel;
import com.veldenia.app.util.ParameterUtils;

import java.util.TreeMap;

public class ExamPracticePresenter extends BasePresenter<ExamPracticeContract.View> implements ExamPracticeContract.Presenter {

    private final ExamPracticeModel examPracticeModel = new ExamPracticeModel();

    public ExamPracticePresenter(Context context) {
        this.mContext = context;
    }

    /**
     * subject_id is both signed and passed to the model, so both must carry the same value.
     */
    @Override
    public void getExamSites(String subjectId) {
        // When offline, the network-error view is shown and nothing is requested.
        if (!checkNetWork(mContext)) {
            mView.showNetErrorView();
            return;
        }
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("subject_id", subjectId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(examPracticeModel.getExamSites(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), loginId(), subjectId)
                .subscribe(entity -> {
                    if (!entity.isSuccess()) {
                        // On a refusal the content view comes back before the message, so the
                        // loading view does not stay up.
                        mView.showContentView();
                        mView.showDataError(entity.getMessage());
                    } else if (entity.getEntity() == null || entity.getEntity().isEmpty()) {
                        // A success with a null or empty list shows the empty view in place of
                        // content; showDataSuccess is never called with an empty list.
                        mView.showEmptyView("该科目暂无考点");
                    } else {
                        mView.showContentView();
                        mView.showDataSuccess(entity);
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取考点异常:" + throwable.getMessage());
                    // A thrown error leaves the view on its retry state, with the cause only in
                    // the log.
                    mView.showRetryView();
                }));
    }

    /** A practice of the questions of one chapter or point (slot point_ids). */
    @Override
    public void startPointExam(String subjectId, String pointId) {
        // The two signed keys carry the same two values that the model sends.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("subject_id", subjectId);
        ParameterUtils.putParams("point_ids", pointId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(examPracticeModel.startPointExam(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), loginId(), subjectId, pointId)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showExam(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("开始考点练习异常:" + throwable.getMessage())));
    }
}
