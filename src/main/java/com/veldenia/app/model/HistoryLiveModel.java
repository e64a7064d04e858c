/*
 * Pages through the lives of one date and books a live. Each request goes through the demo API,
 * with the subscription on the IO scheduler and delivery on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.FreeLiveEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Lives of one date and booking a live.
 */
public class HistoryLiveModel {

    public Flowable<FreeLiveEntity> getHistoryLiveList(String authorization, String sign, String timeStamp, String year, String date, String month, String userId, String currentPage) {
        // year, date and month go out as three separate strings in that order, with date before
        // month; nothing here combines or checks them.
        return RetrofitUtil.getDemoApi().getHistoryLiveList(authorization, sign, timeStamp, year, date, month, userId, currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<PublicEntity> saveCourseOpenBespeak(String authorization, String sign, String timeStamp, String openId, String userId) {
        return RetrofitUtil.getDemoApi().saveCourseOpenBespeak(authorization, sign, timeStamp, openId, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
