package com.veldenia.app.exam.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.PublicEntity;

/**
 * Self-evaluation: scoring one answer and finishing the marking of a record.
 */
public interface ExamSelfEvalContract {

    interface View extends BaseViewI<PublicEntity> {
    }

    interface Presenter extends BasePresenterI {
        void examMark(String examRecordId);
        void examMarkScore(String questionRecordId, String score);
    }
}
