/*
 * Three order steps built on the same shopData String: loading order data, pricing with a coupon,
 * and creating the order. Each returns a Flowable that subscribes on the io scheduler and is
 * observed on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.CreatOrderEntity;
import com.veldenia.app.entity.RefreshPriceEntity;
import com.veldenia.app.entity.SubmitOrderEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Order data, the price with a coupon, and creating an order.
 */
public class SubmitOrderModel {

    public Flowable<SubmitOrderEntity> getOrderData(String authorization, String sign, String timeStamp, String userId, String shopData) {
        return RetrofitUtil.getDemoApi().getOrderData(authorization, sign, timeStamp, userId, shopData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Adds orderId and couponCode to userId and shopData. An empty couponCode is passed through as
     * given, with no check in this method.
     */
    public Flowable<RefreshPriceEntity> getCommodityPrice(String authorization, String sign, String timeStamp, String userId, String shopData, String orderId, String couponCode) {
        return RetrofitUtil.getDemoApi().getCommodityPrice(authorization, sign, timeStamp, userId, shopData, orderId, couponCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * payType comes before shopData here, whereas in the other two calls shopData directly follows
     * userId.
     */
    public Flowable<CreatOrderEntity> createAppOrder(String authorization, String sign, String timeStamp, String userId, String payType, String shopData, String orderForm, String couponCode) {
        return RetrofitUtil.getDemoApi().createAppOrder(authorization, sign, timeStamp, userId, payType, shopData, orderForm, couponCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
