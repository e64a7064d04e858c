package com.veldenia.app.exam.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.exam.entity.ExamPracticeEntity;
import com.veldenia.app.exam.entity.ExamQuestionTypeEntity;

/**
 * Self-made paper, step 2: question types of a subject and starting the paper.
 */
public interface ExamFreeNextContract {

    interface View extends BaseViewI<ExamQuestionTypeEntity> {
        void showExam(ExamPracticeEntity entity);
    }

    interface Presenter extends BasePresenterI {
        void getExamQuestionType(String subjectId);
        void startExamFreeCustom(String data);
    }
}
