/*
 * Fetches a class's details for a user and pages through that class's topics through the demo API;
 * each call subscribes on the IO scheduler and emits on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.ClassDetailEntity;
import com.veldenia.app.entity.ClassTopicListEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A class with the user's join state, and its topics page by page.
 */
public class ClassDetailsModel {

    public Flowable<ClassDetailEntity> getClassDetails(String authorization, String sign, String timeStamp, String userId, String classId) {
        return RetrofitUtil.getDemoApi().getClassDetails(authorization, sign, timeStamp, userId, classId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<ClassTopicListEntity> getClassTopicList(String authorization, String sign, String timeStamp, String userId, String classId, String currentPage) {
        // The two requests are independent and may finish in either order, so a screen that issues
        // both cannot rely on which one arrives first.
        return RetrofitUtil.getDemoApi().getClassTopicList(authorization, sign, timeStamp, userId, classId, currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
