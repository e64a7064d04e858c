/*
 * Sends a self-evaluation score for a single question and completes the marking of a record,
 * signing each request from ParameterUtils. examMarkScore reports only failures, while examMark
 * passes a success to showDataSuccess. Neither call checks the other, so the order of calls is up
 * to the view.
 */
package com.veldenia.app.exam.presenter;

import android.content.Context;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.exam.contract.ExamSelfEvalContract;
import com.veldenia.app.exam.model.ExamSelfEvalModel;
import com.veldenia.app.util.ParameterUtils;

import java.util.TreeMap;

/**
 * Self-evaluation. In the model's slots collect_id carries the record (or question record) id and
 * num the score; subject_id is not sent.
 */
public class ExamSelfEvalPresenter extends BasePresenter<ExamSelfEvalContract.View> implements ExamSelfEvalContract.Presenter {

    private final ExamSelfEvalModel examSelfEvalModel = new ExamSelfEvalModel();

    public ExamSelfEvalPresenter(Context context) {
        this.mContext = context;
    }

    /** Finishes the marking of a record once its answers have scores. */
    @Override
    public void examMark(String examRecordId) {
        // Only collect_id is signed; the null slot is neither put nor signed.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("collect_id", examRecordId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(examSelfEvalModel.examMark(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), loginId(),
                null, examRecordId)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("提交自评失败:" + throwable.getMessage())));
    }

    /** My score for one answered question (its question record id). */
    @Override
    public void examMarkScore(String questionRecordId, String score) {
        // The two signed keys match the last two values given to the model: a score of "8" for
        // record "15" signs {collect_id=15, num=8}.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("collect_id", questionRecordId);
        ParameterUtils.putParams("num", score);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(examSelfEvalModel.examMarkScore(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), loginId(),
                null, questionRecordId, score)
                .subscribe(entity -> {
                    // A saved score is not reported; only a refusal or an error gives a message,
                    // so the view learns nothing on success.
                    if (!entity.isSuccess()) {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("保存自评分数失败:" + throwable.getMessage())));
    }
}
