/*
 * Fetches a user's income records as a Flowable that subscribes on the io scheduler and emits on
 * the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.InComeListEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The agent's income records.
 */
public class TotalIncomeModel {

    /**
     * Has no page argument; userId is the only value added to the three leading arguments.
     */
    public Flowable<InComeListEntity> getIncomeList(String authorization, String sign, String timeStamp, String userId) {
        return RetrofitUtil.getDemoApi().getIncomeList(authorization, sign, timeStamp, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
