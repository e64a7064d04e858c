/*
 * Loads a page of hot class groups from the demo API, subscribing on the IO scheduler and
 * delivering the HotClassList on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.HotClassList;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The hot class groups.
 */
public class ClassListviewModel {

    public Flowable<HotClassList> findClassListviewData(String authorization, String sign, String timeStamp, String currentPage) {
        // currentPage goes out as given.
        return RetrofitUtil.getDemoApi().findClassListviewData(authorization, sign, timeStamp, currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
