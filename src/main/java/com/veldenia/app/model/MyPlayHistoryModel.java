/*
 * Fetches one page of a user's play history as a Flowable that subscribes on the io scheduler and
 * emits on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.MyPlayHistoryEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * My play history.
 */
public class MyPlayHistoryModel {

    /**
     * Although the method is named getDataList, it calls getPlayHistoryList on the API.
     */
    public Flowable<MyPlayHistoryEntity> getDataList(String authorization, String sign, String timeStamp, String userId, String currentPage) {
        return RetrofitUtil.getDemoApi().getPlayHistoryList(authorization, sign, timeStamp, userId, currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
