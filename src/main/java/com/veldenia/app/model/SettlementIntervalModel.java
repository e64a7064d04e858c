/*
 * Reads one settlement cycle's records page by page and its own details. Both calls return
 * Flowables that subscribe on the io scheduler and emit on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.entity.SettlementInfoListEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One settlement cycle and its records.
 */
public class SettlementIntervalModel {

    /**
     * settlementId comes before currentPage here, and before userId in findSettlementById. Because
     * all of these are Strings, a swap would still compile.
     */
    public Flowable<SettlementInfoListEntity> settlementInfoList(String authorization, String sign, String timeStamp, String settlementId, String currentPage) {
        return RetrofitUtil.getDemoApi().settlementInfoList(authorization, sign, timeStamp, settlementId, currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<PublicEntity> findSettlementById(String authorization, String sign, String timeStamp, String settlementId, String userId) {
        return RetrofitUtil.getDemoApi().findSettlementById(authorization, sign, timeStamp, settlementId, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
