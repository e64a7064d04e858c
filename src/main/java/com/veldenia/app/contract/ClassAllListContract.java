/*
 * Pairs the all-classes list with its presenter, which loads one int page for a city. The view
 * also has onAddClassSuccess, which takes a TopicCommentEntity for joining a class.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.ClassAllEntity;
import com.veldenia.app.entity.TopicCommentEntity;

/**
 * Paged list of all classes.
 */
public interface ClassAllListContract {

    interface View extends BaseViewI<ClassAllEntity> {
        void onAddClassSuccess(TopicCommentEntity entity);
    }

    interface Presenter extends BasePresenterI {
        void getClassAllList(String city, int currentPage);
    }
}
