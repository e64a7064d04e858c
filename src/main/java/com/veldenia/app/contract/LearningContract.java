/*
 * myAcademic's result matches the View's LearningEntity type argument. userAddSubject sends one
 * subjectIds String and reports through showSaveAddSuccessData with a PublicEntity.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.LearningEntity;
import com.veldenia.app.entity.PublicEntity;

/**
 * My academic subjects and adding subjects to them.
 */
public interface LearningContract {

    interface View extends BaseViewI<LearningEntity> {
        void showSaveAddSuccessData(PublicEntity entity);
    }

    interface Presenter extends BasePresenterI {
        void myAcademic();
        void userAddSubject(String subjectIds);
    }
}
