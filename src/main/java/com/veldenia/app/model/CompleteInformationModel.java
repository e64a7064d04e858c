/*
 * Sends a mobile code and submits the phone number that completes an account after a third-party
 * log-in; each request goes through the demo API with IO-thread subscription and main-thread
 * delivery.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Completing an account after a third-party log-in.
 */
public class CompleteInformationModel {

    public Flowable<PublicEntity> sendMobileCode(String authorization, String sign, String timeStamp, String mobile, String status) {
        // Makes the same demo API call as ChangeUserInfoModel.sendMobileCode, with the same
        // arguments.
        return RetrofitUtil.getDemoApi().sendMobileCode(authorization, sign, timeStamp, mobile, status).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<PublicEntity> completeInformation(String authorization, String sign, String timeStamp, String sessionId, String mobileCode, String mobile) {
        // sessionId, mobileCode and mobile go out unchanged.
        return RetrofitUtil.getDemoApi().completeInformation(authorization, sign, timeStamp, sessionId, mobileCode, mobile).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
