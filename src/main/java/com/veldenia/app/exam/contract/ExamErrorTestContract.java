package com.veldenia.app.exam.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.exam.entity.ExamPracticeEntity;
import com.veldenia.app.exam.entity.QuestionContentEntity;

/**
 * Starting a practice of my wrong questions in one of three orders.
 */
public interface ExamErrorTestContract {

    interface View extends BaseViewI<QuestionContentEntity> {
        void showErrorExam(ExamPracticeEntity examPracticeEntity);
    }

    interface Presenter extends BasePresenterI {
        void startErrorExam(String subjectId, String mode);
    }
}
