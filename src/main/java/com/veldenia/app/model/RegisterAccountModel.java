/*
 * Registration steps as Flowables of PublicEntity, each subscribed on the io scheduler and
 * observed on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Registration requests.
 */
public class RegisterAccountModel {

    /**
     * status is forwarded as a String next to mobile, and the caller decides its value.
     */
    public Flowable<PublicEntity> sendMobileCode(String authorization, String sign, String timeStamp, String mobile, String status) {
        return RetrofitUtil.getDemoApi().sendMobileCode(authorization, sign, timeStamp, mobile, status).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * mobile, code and userPassword go through unchanged. Nothing in this method ties the call to
     * an earlier sendMobileCode.
     */
    public Flowable<PublicEntity> registerAccount(String authorization, String sign, String timeStamp, String mobile, String code, String userPassword) {
        return RetrofitUtil.getDemoApi().registerAccount(authorization, sign, timeStamp, mobile, code, userPassword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same signature as updateUserInfo in LoginModel and PersonalCenterModel.
     */
    public Flowable<PublicEntity> updateUserInfo(String authorization, String sign, String timeStamp, String userId, String nickname, String realName, String gender, String birthday, String userInfo, String babyEnglishLevel, String babyBirthday, String babyGender, String babyName) {
        return RetrofitUtil.getDemoApi().updateUserInfo(authorization, sign, timeStamp, userId, nickname, realName, gender, birthday, userInfo, babyEnglishLevel, babyBirthday, babyGender, babyName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
