/*
 * Fetches one page of a user's orders as a Flowable that subscribes on the io scheduler and emits
 * on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.MyOrderEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * My orders.
 */
public class MyOrderModel {

    /**
     * currentPage is a String and is forwarded unchanged.
     */
    public Flowable<MyOrderEntity> getMyOrderList(String authorization, String sign, String timeStamp, String userId, String currentPage) {
        return RetrofitUtil.getDemoApi().getMyOrderList(authorization, sign, timeStamp, userId, currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
