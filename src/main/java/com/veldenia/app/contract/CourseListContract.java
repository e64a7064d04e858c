/*
 * Pairs the course screen's View with its Presenter. The View is typed on CourseListEntity for the
 * course list and has its own methods for the subject tree (VocationNewEntity), classes
 * (ClassAllEntity) and the joined class (TopicCommentEntity).
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.ClassAllEntity;
import com.veldenia.app.entity.CourseListEntity;
import com.veldenia.app.entity.TopicCommentEntity;
import com.veldenia.app.entity.VocationNewEntity;

/**
 * Course list and search: courses (paged, filtered, sorted), the subject tree, classes by name and joining one.
 */
public interface CourseListContract {

    interface View extends BaseViewI<CourseListEntity> {
        void showVocationData(VocationNewEntity entity);
        void showClassListData(ClassAllEntity entity);
        void onAddClassSuccess(TopicCommentEntity entity);
    }

    interface Presenter extends BasePresenterI {
        /**
         * All six filters go as Strings, the page number too, while getClassAllList takes its page
         * as an int.
         */
        void getCourseListData(String currentPage, String orderType, String courseName, String subjectIds, String year, String courseTypeKey);
        void getVocationData();
        void getClassAllList(String className, int currentPage);
        void addClass(String classId);
    }
}
