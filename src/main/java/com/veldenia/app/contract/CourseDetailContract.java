/*
 * Pairs the course detail screen with its presenter. The presenter loads the detail, loads a page
 * of reviews for a course and catalog, updates the child's profile and creates a free order. The
 * view's typed callbacks receive each result: showCourseDetailData, showCourseFeedBackData,
 * updateUserInfoSuccess and showBuyFeeResult, with onPlayCodeSuccess taking a PlayInfoEntity.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.CourseDetailEntity;
import com.veldenia.app.entity.PlayInfoEntity;

/**
 * Course detail tabs: the course, its reviews, the child profile and free enrolment.
 */
public interface CourseDetailContract {

    interface View extends BaseViewI<CourseDetailEntity> {
        void showCourseDetailData(CourseDetailEntity.DetailEntity detailEntity);
        void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity feedBackEntity);
        void updateUserInfoSuccess();
        void onPlayCodeSuccess(PlayInfoEntity playInfoEntity);
        void showBuyFeeResult();
    }

    interface Presenter extends BasePresenterI {
        void getCourseDetail(String courseId);
        void updateUserInfo(String babyEnglishLevel, String babyBirthday, String babyGender, String babyName);
        void getCourseComment(String courseId, String catalogId, String currentPage);
        void createFreeOrder(String payType, String shopData, String orderForm);
    }
}
