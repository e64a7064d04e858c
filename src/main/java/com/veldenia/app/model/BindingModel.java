/*
 * Three API calls, each returned as a Flowable that makes its request on the io scheduler when
 * subscribed and reports on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.BindingEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's QQ / WeChat bindings: list, bind and unbind.
 */
public class BindingModel {

    /**
     * Needs only userId besides the authorization, sign and timeStamp every call takes.
     */
    public Flowable<BindingEntity> queryUserBundling(String authorization, String sign, String timeStamp, String userId) {
        return RetrofitUtil.getDemoApi().queryUserBundling(authorization, sign, timeStamp, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * appType, appId and cusName pass straight through to the API.
     */
    public Flowable<BindingEntity> userBundling(String authorization, String sign, String timeStamp, String userId, String appType, String appId, String cusName) {
        return RetrofitUtil.getDemoApi().userBundling(authorization, sign, timeStamp, userId, appType, appId, cusName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like userBundling it takes appType, with result in place of appId and cusName.
     */
    public Flowable<BindingEntity> unBundling(String authorization, String sign, String timeStamp, String userId, String appType, String result) {
        return RetrofitUtil.getDemoApi().unBundling(authorization, sign, timeStamp, userId, appType, result).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
