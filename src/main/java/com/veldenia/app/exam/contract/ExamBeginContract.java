/*
 * Declares what the exam-taking screen and its presenter exchange: the presenter loads a record's
 * paper, saves answers one question at a time and saves the record, and the view receives each
 * result.
 */
package com.veldenia.app.exam.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.exam.entity.QuestionContentEntity;

/**
 * Sitting an exam: the paper of a record, saving each answer and saving the record.
 */
public interface ExamBeginContract {

    interface View extends BaseViewI<QuestionContentEntity> {
        void saveExamRecordSuccess(PublicEntity entity);
        void showExamErrorData(QuestionContentEntity entity);
    }

    interface Presenter extends BasePresenterI {
        void startExam(String examRecordId);
        void saveQuestionRecord(String examRecordId, String questionId, String answer, String paperId);
        void saveExamRecord(String examRecordId, String useTime, String status);
    }
}
