/*
 * Wraps the demo API's account-editing requests: profile fields, the password, and sending or
 * checking codes for binding a phone number or e-mail address. Each method hands its arguments, in
 * the same order, to the RetrofitUtil.getDemoApi() call of the same name. It then subscribes on
 * Schedulers.io() and delivers on the Android main thread, so a subscriber may update views
 * directly. The class keeps no state and links no sent code to a later bind, so the caller must
 * carry a code from one request to the next.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.entity.PublicStringEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Profile field, password, phone and e-mail binding requests.
 */
public class ChangeUserInfoModel {

    /**
     * All thirteen strings go out exactly as given; no field is trimmed, validated or left out
     * here, so the server receives whatever the caller passes for a field it did not mean to
     * change.
     */
    public Flowable<PublicEntity> updateUserInfo(String authorization, String sign, String timeStamp, String userId, String nickname, String realName, String gender, String birthday, String userInfo, String babyEnglishLevel, String babyBirthday, String babyGender, String babyName) {
        return RetrofitUtil.getDemoApi().updateUserInfo(authorization, sign, timeStamp, userId, nickname, realName, gender, birthday, userInfo, babyEnglishLevel, babyBirthday, babyGender, babyName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<PublicEntity> updateUserPwd(String authorization, String sign, String timeStamp, String userId, String nowPwd, String newPwd, String confirmPwd) {
        // The three password strings are sent as typed; nothing here checks that newPwd and
        // confirmPwd match.
        return RetrofitUtil.getDemoApi().updateUserPwd(authorization, sign, timeStamp, userId, nowPwd, newPwd, confirmPwd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<PublicEntity> sendMobileCode(String authorization, String sign, String timeStamp, String mobile, String status) {
        // status is forwarded without being read.
        return RetrofitUtil.getDemoApi().sendMobileCode(authorization, sign, timeStamp, mobile, status).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<PublicEntity> bindingPhoneNum(String authorization, String sign, String timeStamp, String sessionId, String mobileCode, String mobile, String password) {
        return RetrofitUtil.getDemoApi().bindingPhoneNum(authorization, sign, timeStamp, sessionId, mobileCode, mobile, password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<PublicEntity> bindingPhoneNumNew(String authorization, String sign, String timeStamp, String mobile, String code, String oldCode, String userId) {
        // This takes the same argument shape as bindingEmailNum (address, code, oldCode, userId),
        // so the two bind flows can share calling code.
        return RetrofitUtil.getDemoApi().bindingPhoneNumNew(authorization, sign, timeStamp, mobile, code, oldCode, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<PublicStringEntity> checkBindingPhoneNumUser(String authorization, String sign, String timeStamp, String mobile, String mobileCode) {
        // The answer is a PublicStringEntity rather than the PublicEntity of the send and bind
        // calls, so its subscriber reads a different entity type.
        return RetrofitUtil.getDemoApi().checkBindingPhoneNumUser(authorization, sign, timeStamp, mobile, mobileCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<PublicEntity> sendEmailCode(String authorization, String sign, String timeStamp, String email, String status) {
        return RetrofitUtil.getDemoApi().sendEmailCode(authorization, sign, timeStamp, email, status).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<PublicEntity> bindingEmailNum(String authorization, String sign, String timeStamp, String email, String code, String oldCode, String userId) {
        return RetrofitUtil.getDemoApi().bindingEmailNum(authorization, sign, timeStamp, email, code, oldCode, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<PublicStringEntity> checkBindingEmailNum(String authorization, String sign, String timeStamp, String email, String emailCode) {
        // Like checkBindingPhoneNumUser, this answers with PublicStringEntity.
        return RetrofitUtil.getDemoApi().checkBindingEmailNum(authorization, sign, timeStamp, email, emailCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
