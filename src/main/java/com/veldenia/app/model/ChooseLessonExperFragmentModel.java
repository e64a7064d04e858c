/*
 * Loads one page of the expert list from the demo API, subscribing on the IO scheduler and
 * delivering on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.ExperListEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Teachers (experts), page by page.
 */
public class ChooseLessonExperFragmentModel {

    public Flowable<ExperListEntity> getExperListData(String authorization, String sign, String timeStamp, String currentPage) {
        // currentPage is a string passed through as given.
        return RetrofitUtil.getDemoApi().getExperListData(authorization, sign, timeStamp, currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
