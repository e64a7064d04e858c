/*
 * Pairs the class detail screen with its presenter. Each presenter call has a result callback of
 * its own. Details go to showDataSuccess, a topic page to onTopicListResult, joining to
 * onAddClassSuccess and course info to onCourseInfoSuccess. The view also has onEmpty.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.ClassDetailEntity;
import com.veldenia.app.entity.ClassTopicListEntity;
import com.veldenia.app.entity.CourseDetailEntity;
import com.veldenia.app.entity.TopicCommentEntity;

/**
 * A class: its details, its topics (paged), joining it and the course it belongs to.
 */
public interface ClassDetailsContract {

    interface View extends BaseViewI<ClassDetailEntity> {
        void onTopicListResult(ClassTopicListEntity result);
        void onAddClassSuccess(TopicCommentEntity result);
        void onEmpty();
        void onCourseInfoSuccess(CourseDetailEntity.DetailEntity course);
    }

    interface Presenter extends BasePresenterI {
        void getClassDetails(String classId);
        void getClassTopicList(String classId, int currentPage);
        void addClass(String classId);
        void getCourseInfo(String courseId);
    }
}
