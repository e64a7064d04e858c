/*
 * Two per-user list requests, returned as Observables that subscribe on the io scheduler and
 * deliver on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.MyCourseEntity;
import com.veldenia.app.entity.RecommendEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * My courses and recommended courses.
 */
public class MyCourseModel {

    /**
     * currentPage is a String and is passed through unchanged, so the caller tracks which page
     * comes next.
     */
    public Observable<MyCourseEntity> getMyCourseList(String authorization, String sign, String timeStamp, String userId, String currentPage) {
        return RetrofitUtil.getDemoApi().getMyCourseList(authorization, sign, timeStamp, userId, currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Has no currentPage parameter, unlike getMyCourseList.
     */
    public Observable<RecommendEntity> getRecommendList(String authorization, String sign, String timeStamp, String userId) {
        return RetrofitUtil.getDemoApi().getRecommendList(authorization, sign, timeStamp, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
