/*
 * Fetches a live course's details and two values for playing one of its lessons, a play sign and a
 * play code, from the demo API. Each call subscribes on the IO scheduler and delivers on the
 * Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.LiveCourseDetailEntity;
import com.veldenia.app.entity.PlayCodeInfoEntity;
import com.veldenia.app.entity.PlayInfoEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Live course detail, and the sign and code that play one of its lessons.
 */
public class LiveCourseDetailModel {

    public Flowable<LiveCourseDetailEntity> getLiveDetailData(String authorization, String sign, String timeStamp, int userId, int courseId) {
        // userId and courseId are ints here, while the other models pass ids as strings.
        return RetrofitUtil.getDemoApi().getLiveDetailData(authorization, sign, timeStamp, userId, courseId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<PublicEntity<PlayInfoEntity>> getVideoPlaySign(String authorization, String sign, String timeStamp, String courseId, String catalogId, String userId, String buyCourseId, String prevCatalogId) {
        // The sign and code results come wrapped in the generic PublicEntity, typed by their
        // payload.
        return RetrofitUtil.getDemoApi().getVideoPlaySign(authorization, sign, timeStamp, courseId, catalogId, userId, buyCourseId, prevCatalogId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<PublicEntity<PlayCodeInfoEntity>> getVideoPlayCode(String authorization, String sign, String timeStamp, String palySign) {
        // palySign is the only value sent beyond the three common strings.
        return RetrofitUtil.getDemoApi().getVideoPlayCode(authorization, sign, timeStamp, palySign).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
