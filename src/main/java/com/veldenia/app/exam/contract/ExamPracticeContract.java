package com.veldenia.app.exam.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.exam.entity.ExamPracticeEntity;
import com.veldenia.app.exam.entity.ExamSitesEntity;

/**
 * Point practice: the knowledge points of a subject, and starting a practice of one of them.
 */
public interface ExamPracticeContract {

    interface View extends BaseViewI<ExamSitesEntity> {
        void showExam(ExamPracticeEntity examPracticeEntity);
    }

    interface Presenter extends BasePresenterI {
        void getExamSites(String subjectId);
        void startPointExam(String subjectId, String pointId);
    }
}
