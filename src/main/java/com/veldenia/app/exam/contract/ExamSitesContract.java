/*
 * Links the subject-choice screen to its presenter: getExamSubject fills the view with the subject
 * tree, and setSubject answers through showSetSubjectSuccess.
 */
package com.veldenia.app.exam.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.exam.entity.ExamSelectSubject;

/**
 * Exam subjects: the subject tree and choosing my subject.
 */
public interface ExamSitesContract {

    interface View extends BaseViewI<ExamSelectSubject> {
        void showSetSubjectSuccess(ExamSelectSubject entity);
    }

    interface Presenter extends BasePresenterI {
        void getExamSubject();
        void setSubject(String parentId, String childSubjectId);
    }
}
