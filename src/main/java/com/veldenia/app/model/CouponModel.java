/*
 * Loads one page of the user's coupons from the demo API, subscribing on the IO scheduler and
 * delivering the CouponEntity on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.CouponEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * My coupons.
 */
public class CouponModel {

    public Flowable<CouponEntity> getCouponDatas(String authorization, String sign, String timeStamp, String userId, String currentPage) {
        // userId and currentPage are strings passed as given.
        return RetrofitUtil.getDemoApi().getCouponDatas(authorization, sign, timeStamp, userId, currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
