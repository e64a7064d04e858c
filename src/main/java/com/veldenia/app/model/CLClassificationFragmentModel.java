/*
 * Fetches the course classification tree from the demo API as a Flowable that subscribes on the IO
 * scheduler and delivers on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.VocationNewEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The subject tree of the course classification.
 */
public class CLClassificationFragmentModel {

    public Flowable<VocationNewEntity> getVocationData(String authorization, String sign, String timeStamp) {
        // The arguments go on unchanged and unchecked.
        return RetrofitUtil.getDemoApi().getVocationData(authorization, sign, timeStamp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
