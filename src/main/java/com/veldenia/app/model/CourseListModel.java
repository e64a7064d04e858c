/*
 * Loads a filtered, ordered page of courses from the demo API, subscribing on the IO scheduler and
 * delivering on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.CourseListEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Course list with its filters.
 */
public class CourseListModel {

    public Flowable<CourseListEntity> getCourseListData(String authorization, String sign, String timeStamp, String currentPage, String orderType, String courseName, String subjectIds, String year, String courseTypeKey) {
        // All six filter strings are forwarded unchanged; none is defaulted or checked here.
        return RetrofitUtil.getDemoApi().getCourseListData(authorization, sign, timeStamp, currentPage, orderType, courseName, subjectIds, year, courseTypeKey).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
