/*
 * Saves the sign-up guide's subject choice through the demo API, subscribing on the IO scheduler
 * and delivering the PublicEntity on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Saving the subjects chosen in the sign-up guide.
 */
public class GuideChooseLessonModel {

    public Flowable<PublicEntity> setUserSubjectData(String authorization, String sign, String timeStamp, String sessionId, String parentId, String childIds) {
        // childIds is a single string, passed through as given.
        return RetrofitUtil.getDemoApi().setUserSubjectData(authorization, sign, timeStamp, sessionId, parentId, childIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
