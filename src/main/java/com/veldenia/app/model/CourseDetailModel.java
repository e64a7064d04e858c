/*
 * Gathers the demo API requests behind a course detail screen: the detail itself, pages of
 * reviews, an update of the user's profile with its child fields, and a free enrolment order. Each
 * method forwards its arguments in order to the API call. It returns a Flowable that subscribes on
 * the IO scheduler and delivers on the Android main thread. The class holds no state, and its
 * calls are independent of each other.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.CourseDetailEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Course detail, reviews, the child profile and free enrolment.
 */
public class CourseDetailModel {

    public Flowable<CourseDetailEntity.DetailEntity> getCourseDetail(String authorization, String sign, String timeStamp, String userId, String courseId) {
        // Returns the nested CourseDetailEntity.DetailEntity type rather than a top-level entity.
        return RetrofitUtil.getDemoApi().getCourseDetail(authorization, sign, timeStamp, userId, courseId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<PublicEntity> updateUserInfo(String authorization, String sign, String timeStamp, String userId, String nickname, String realName, String gender, String birthday, String userInfo, String babyEnglishLevel, String babyBirthday, String babyGender, String babyName) {
        // Identical to ChangeUserInfoModel.updateUserInfo and LearningModel.updateUserInfo, so a
        // change to this API call's parameters has to be made in all three.
        return RetrofitUtil.getDemoApi().updateUserInfo(authorization, sign, timeStamp, userId, nickname, realName, gender, birthday, userInfo, babyEnglishLevel, babyBirthday, babyGender, babyName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<CourseDetailEntity.FeedBackEntity> getCourseComment(String authorization, String sign, String timeStamp, String courseId, String catalogId, String currentPage) {
        return RetrofitUtil.getDemoApi().getCourseComment(authorization, sign, timeStamp, courseId, catalogId, currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Sent as {@code createFreeCourseOrder}: the exam API already has a createFreeOrder with other fields. */
    public Flowable<PublicEntity> createFreeOrder(String authorization, String sign, String timeStamp, String userId, String payType, String shopData, String orderForm) {
        return RetrofitUtil.getDemoApi().createFreeCourseOrder(authorization, sign, timeStamp, userId, payType, shopData, orderForm).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
