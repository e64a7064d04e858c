package com.veldenia.app.exam.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.exam.entity.ExamListEntity;
import com.veldenia.app.exam.entity.ExamPracticeEntity;

/**
 * Real exam papers: the list by paper type and year, and entering a paper (a free one is ordered
 * first).
 */
public interface ExamRealTopicContract {

    interface View extends BaseViewI<ExamListEntity> {
        void showExam(ExamPracticeEntity examPracticeEntity);
    }

    interface Presenter extends BasePresenterI {
        void getExamList(String paperType, String year);
        void enterExam(String paperId, boolean free);
    }
}
