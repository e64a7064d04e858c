/*
 * Declares the exchange between the first step of a self-made paper and its presenter: the view's
 * main data is a GroupExamRecordEntity, plus the user's subjects and the record of a started
 * paper.
 */
package com.veldenia.app.exam.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.exam.entity.ExamPracticeEntity;
import com.veldenia.app.exam.entity.FreeCustomSubjectEntity;
import com.veldenia.app.exam.entity.GroupExamRecordEntity;

/**
 * Self-made paper, step 1: my subjects, starting a paper and the last paper.
 */
public interface ExamFreeRecordContract {

    interface View extends BaseViewI<GroupExamRecordEntity> {
        void showUserCustomSubject(FreeCustomSubjectEntity entity);
        void showExam(ExamPracticeEntity examPracticeEntity);
    }

    interface Presenter extends BasePresenterI {
        void getExamFreeCustomSubject();
        void startExamFreeCustom(String data);
    }
}
