/*
 * Two per-user requests for a profile screen. Each returns a Flowable that subscribes on the io
 * scheduler and emits on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.BaseBean;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * My profile and my agent status.
 */
public class MeFragmentModel {

    public Flowable<PublicEntity> getPersonalData(String authorization, String sign, String timeStamp, String userId) {
        return RetrofitUtil.getDemoApi().getPersonalData(authorization, sign, timeStamp, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike getPersonalData, the result is a BaseBean wrapping an Integer rather than a
     * PublicEntity. Both methods take userId as a String.
     */
    public Flowable<BaseBean<Integer>> checkAgentUser(String authorization, String sign, String timeStamp, String userId) {
        return RetrofitUtil.getDemoApi().checkAgentUser(authorization, sign, timeStamp, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
