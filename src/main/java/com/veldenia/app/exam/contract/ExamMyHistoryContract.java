/*
 * Links the exam-history screen to its presenter: pages of records come back as
 * ExamMyHistoryEntity, while a record's report arrives through showExamAnalysisData and a
 * restarted exam through showExam.
 */
package com.veldenia.app.exam.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.exam.entity.ExamMyHistoryEntity;
import com.veldenia.app.exam.entity.ExamPracticeEntity;
import com.veldenia.app.exam.entity.QuestionContentEntity;

/**
 * My exam history (paged, sorted, by kind), taking an exam again and its report.
 */
public interface ExamMyHistoryContract {

    interface View extends BaseViewI<ExamMyHistoryEntity> {
        void showExamAnalysisData(QuestionContentEntity data);
        void showExam(ExamPracticeEntity data);
    }

    interface Presenter extends BasePresenterI {
        /**
         * The page is passed as a string, unlike order and type.
         */
        void getExamHistory(String currentPage, int order, int type);
        void getExamReport(String examRecordId);
        void startAgainExam(String examRecordId);
    }
}
