/*
 * Three profile-editing requests. Text fields and the avatar value go out as Flowables, while the
 * image upload takes multipart parts and returns an Observable. All three subscribe on the io
 * scheduler and emit on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.ImgEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * My profile fields, avatar upload and saving the avatar.
 */
public class PersonalCenterModel {

    public Flowable<PublicEntity> updateUserInfo(String authorization, String sign, String timeStamp, String userId, String nickname, String realName, String gender, String birthday, String userInfo, String babyEnglishLevel, String babyBirthday, String babyGender, String babyName) {
        return RetrofitUtil.getDemoApi().updateUserInfo(authorization, sign, timeStamp, userId, nickname, realName, gender, birthday, userInfo, babyEnglishLevel, babyBirthday, babyGender, babyName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * avatar is sent as a plain String; file data goes through updateImg instead.
     */
    public Flowable<PublicEntity> updataUserAvatar(String authorization, String sign, String timeStamp, String userId, String avatar) {
        return RetrofitUtil.getDemoApi().updataUserAvatar(authorization, sign, timeStamp, userId, avatar).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This is the only method here without authorization, sign and timeStamp, and it passes the
     * parts list as given.
     */
    public Observable<ImgEntity> updateImg(List<MultipartBody.Part> parts) {
        return RetrofitUtil.getDemoApi().updateImg(parts).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
