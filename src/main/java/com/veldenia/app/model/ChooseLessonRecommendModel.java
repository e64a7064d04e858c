/*
 * Fetches the study home's banner data from the demo API, subscribing on the IO scheduler and
 * delivering the ChooseBannerEntity on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.ChooseBannerEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Banner of the study home.
 */
public class ChooseLessonRecommendModel {

    public Flowable<ChooseBannerEntity> getBanner(String authorization, String sign, String timeStamp) {
        return RetrofitUtil.getDemoApi().getBanner(authorization, sign, timeStamp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
