/*
 * Wraps one catalog request for a live course, so callers get a Flowable that subscribes on the
 * RxJava io scheduler and emits on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.LiveCourseDetailCatalogEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The lesson catalog of a live course.
 */
public class LiveDetailNewCatalogFrgModel {

    /**
     * userId and courseId are passed as ints, while most other models here take their ids as
     * Strings.
     */
    public Flowable<LiveCourseDetailCatalogEntity> getLiveDetailCatalogData(String authorization, String sign, String timeStamp, int userId, int courseId) {
        return RetrofitUtil.getDemoApi().getLiveDetailCatalogData(authorization, sign, timeStamp, userId, courseId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
