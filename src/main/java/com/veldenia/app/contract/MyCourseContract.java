/*
 * getMyCourseList takes a String page and answers with MyCourseEntity, the View's type argument.
 * getRecommendCourseList takes no arguments and answers through recommendCourseEntity with a
 * RecommendEntity.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.MyCourseEntity;
import com.veldenia.app.entity.RecommendEntity;

/**
 * My courses (paged), or recommended courses when I have none.
 */
public interface MyCourseContract {

    interface View extends BaseViewI<MyCourseEntity> {
        void recommendCourseEntity(RecommendEntity recommendEntity);
    }

    interface Presenter extends BasePresenterI {
        void getMyCourseList(String currentPage);
        void getRecommendCourseList();
    }
}
