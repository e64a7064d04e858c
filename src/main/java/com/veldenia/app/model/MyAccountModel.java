/*
 * Fetches one page of account data as an Observable that subscribes on the io scheduler and is
 * observed on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.MyAccountDataEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * My balance together with one page of its changes.
 */
public class MyAccountModel {

    /**
     * Takes only userId and currentPage, without the authorization, sign and timeStamp values the
     * other models send.
     */
    public Observable<MyAccountDataEntity> requestMyAccountData(String userId, String currentPage) {
        return RetrofitUtil.getDemoApi().requestMyAccountData(userId, currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
