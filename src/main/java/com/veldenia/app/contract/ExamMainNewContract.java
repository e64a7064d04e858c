/*
 * Two requests with two View results: getMajorTv pairs with onMajorTvSuccess (ExamMajorTvEntity,
 * also the View's type argument) and getExamData with onExamDataSuccess (ExamMainEntity from the
 * exam package).
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.ExamMajorTvEntity;
import com.veldenia.app.exam.entity.ExamMainEntity;

/**
 * Exam home: the current subject and my exam figures.
 */
public interface ExamMainNewContract {

    interface View extends BaseViewI<ExamMajorTvEntity> {
        void onMajorTvSuccess(ExamMajorTvEntity result);
        void onExamDataSuccess(ExamMainEntity data);
    }

    interface Presenter extends BasePresenterI {
        void getMajorTv();
        void getExamData();
    }
}
