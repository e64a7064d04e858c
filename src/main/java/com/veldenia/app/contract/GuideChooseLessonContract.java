/*
 * Three Presenter requests feed a View typed on PublicEntity. querySubjectByParentIds pairs with
 * showAllChildData and updateUserInfo with the argument-free updateUserInfoSuccess.
 * setUserSubjectData has no result method of its own here.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.AllChildSubjectEntity;
import com.veldenia.app.entity.PublicEntity;

/**
 * Sign-up guide: child subjects of the chosen subjects, saving the choice, and the child profile.
 */
public interface GuideChooseLessonContract {

    interface View extends BaseViewI<PublicEntity> {
        void showAllChildData(AllChildSubjectEntity allChildSubjectEntity);
        void updateUserInfoSuccess();
    }

    interface Presenter extends BasePresenterI {
        void updateUserInfo(String userId, String babyEnglishLevel, String babyBirthday, String babyGender, String babyName);
        void setUserSubjectData(String parentId, String subjectIds);
        void querySubjectByParentIds(String parentIds);
    }
}
