package com.veldenia.app.exam.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.exam.contract.ExamBeginContract;
import com.veldenia.app.exam.model.ExamBeginModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;

import java.util.TreeMap;

/**
 * Sitting an exam. The exam model's slots (the API's fields) are named after an older API: each
 * call below says which of the screen's values goes into which slot.
 */
public class ExamBeginPresenter extends BasePresenter<ExamBeginContract.View> implements ExamBeginContract.Presenter {

    private final ExamBeginModel examBeginModel = new ExamBeginModel();

    public ExamBeginPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Loads the paper of a record (slot questionGroupId; no paperId). A refusal (not bought, not
     * logged in ...) goes to showExamErrorData with the server's message.
     */
    @Override
    public void startExam(String examRecordId) {
        if (!checkNetWork(mContext)) {
            mView.showNetErrorView();
            return;
        }
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("questionGroupId", examRecordId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(examBeginModel.startExam(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), loginId(),
                examRecordId, null)
                .subscribe(entity -> {
                    mView.showContentView();
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showExamErrorData(entity);
                    }
                }, throwable -> {
                    Log.e("zqerror", "开始考试异常:" + throwable.getMessage());
                    mView.showRetryView();
                }));
    }

    /**
     * Saves one answer (JSON of the answer bean): question_id = questionId, question_type =
     * examRecordId, is_flag = paperId (null is left out), checkbox = answer; time is not sent.
     */
    @Override
    public void saveQuestionRecord(String examRecordId, String questionId, String answer, String paperId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("question_id", questionId);
        ParameterUtils.putParams("question_type", examRecordId);
        if (paperId != null) {
            ParameterUtils.putParams("is_flag", paperId);
        }
        ParameterUtils.putParams("checkbox", answer);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(examBeginModel.saveQuestionRecord(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), loginId(),
                questionId, examRecordId, null, paperId, answer)
                .subscribe(publicEntity -> {
                    if (!publicEntity.isSuccess()) {
                        mView.showDataError(publicEntity.getMessage());
                    }
                }, throwable -> mView.showDataError("答案保存失败:" + throwable.getMessage())));
    }

    /**
     * Saves the record with the time spent (s) and whether it was handed in (Constant.EXAM_FINISH)
     * or left (EXAM_UN_FINISH): paper_id = examRecordId, score = status, use_time = useTime.
     */
    @Override
    public void saveExamRecord(String examRecordId, String useTime, String status) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("paper_id", examRecordId);
        ParameterUtils.putParams("score", status);
        ParameterUtils.putParams("use_time", useTime);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(examBeginModel.saveExamRecord(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), loginId(),
                examRecordId, status, useTime, null)
                .subscribe(publicEntity -> {
                    if (publicEntity.isSuccess()) {
                        mView.saveExamRecordSuccess(publicEntity);
                    } else {
                        mView.showDataError(publicEntity.getMessage());
                    }
                }, throwable -> mView.showDataError("交卷失败:" + throwable.getMessage())));
    }
}
