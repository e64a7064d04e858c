/*
 * Links the report screen to its presenter: getExamReport fills the view with a
 * QuestionContentEntity holding the scores, and startAgainExam answers through showExam with a new
 * record.
 */
package com.veldenia.app.exam.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.exam.entity.ExamPracticeEntity;
import com.veldenia.app.exam.entity.QuestionContentEntity;

/**
 * The report of an exam record and taking the exam again.
 */
public interface ExamReportContract {

    interface View extends BaseViewI<QuestionContentEntity> {
        void showExam(ExamPracticeEntity entity);
    }

    interface Presenter extends BasePresenterI {
        void getExamReport(String examRecordId);
        void startAgainExam(String examRecordId);
    }
}
