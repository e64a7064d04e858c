/*
 * Three account requests, each forwarding its arguments unchanged. Each hands back a Flowable of
 * PublicEntity that subscribes on the io scheduler and emits on the Android main thread. The class
 * has no fields, so the calls share no state.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Log-in requests.
 */
public class LoginModel {

    /**
     * account and userPassword are passed as given, with no trimming or checks in this method.
     */
    public Flowable<PublicEntity> logIn(String authorization, String sign, String timeStamp, String account, String userPassword) {
        return RetrofitUtil.getDemoApi().logIn(authorization, sign, timeStamp, account, userPassword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * appType, appId, cusName and avatar are forwarded in that order, and the API call must take
     * them in the same order.
     */
    public Flowable<PublicEntity> loginBinding(String authorization, String sign, String timeStamp, String appType, String appId, String cusName, String avatar) {
        return RetrofitUtil.getDemoApi().loginBinding(authorization, sign, timeStamp, appType, appId, cusName, avatar).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This has the same call and argument list as updateUserInfo in PersonalCenterModel and
     * RegisterAccountModel, so a change to the API signature needs all three updated.
     */
    public Flowable<PublicEntity> updateUserInfo(String authorization, String sign, String timeStamp, String userId, String nickname, String realName, String gender, String birthday, String userInfo, String babyEnglishLevel, String babyBirthday, String babyGender, String babyName) {
        return RetrofitUtil.getDemoApi().updateUserInfo(authorization, sign, timeStamp, userId, nickname, realName, gender, birthday, userInfo, babyEnglishLevel, babyBirthday, babyGender, babyName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
