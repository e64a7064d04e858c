/*
 * Two settlement-account requests, both returned as Flowables that subscribe on the io scheduler
 * and emit on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.entity.SettlementIncomeEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Settlement account figures.
 */
public class SettlementAccountModel {

    public Flowable<PublicEntity> countAvailableIncome(String authorization, String sign, String timeStamp, String userId, String accountType) {
        return RetrofitUtil.getDemoApi().countAvailableIncome(authorization, sign, timeStamp, userId, accountType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * settlementFrom is the one extra argument over countAvailableIncome; both methods send userId
     * and accountType in the same order.
     */
    public Flowable<SettlementIncomeEntity> settlementIncomeInfo(String authorization, String sign, String timeStamp, String userId, String accountType, String settlementFrom) {
        return RetrofitUtil.getDemoApi().settlementIncomeInfo(authorization, sign, timeStamp, userId, accountType, settlementFrom).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
