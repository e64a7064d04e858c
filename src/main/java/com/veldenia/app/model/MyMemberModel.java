/*
 * Requests the membership plan list as a Flowable that subscribes on the io scheduler and is
 * observed on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.UserMemberListEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Membership plans.
 */
public class MyMemberModel {

    /**
     * Needs no user id; only the three leading arguments are sent.
     */
    public Flowable<UserMemberListEntity> queryUserMemberList(String authorization, String sign, String timeStamp) {
        return RetrofitUtil.getDemoApi().queryUserMemberList(authorization, sign, timeStamp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
