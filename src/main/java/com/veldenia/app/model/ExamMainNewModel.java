/*
 * Fetches the user's chosen exam subject and its parent subject from the demo API, subscribing on
 * the IO scheduler and delivering on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.ExamMajorTvEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The exam subject the user has chosen, with its parent subject.
 */
public class ExamMainNewModel {

    public Flowable<ExamMajorTvEntity> getMajorTv(String authorization, String sign, String timeStamp, String userId) {
        // userId goes out as given.
        return RetrofitUtil.getDemoApi().getMajorTv(authorization, sign, timeStamp, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
