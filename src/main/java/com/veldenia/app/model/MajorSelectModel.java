/*
 * Fetches the major tree as an Observable, and can wrap such a source with LastResponseCache under
 * a key and a user id.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.VocationNewEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The major tree, kept per user for when the network fails.
 */
public class MajorSelectModel {

    public Observable<VocationNewEntity> getVocationDataNew(String authorization, String sign, String timeStamp) {
        return RetrofitUtil.getDemoApi().getVocationDataNew(authorization, sign, timeStamp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Hands remote, key and userId straight to LastResponseCache.withFallback and adds no
     * scheduler of its own, so any threading comes from remote or from withFallback.
     */
    public Observable<VocationNewEntity> getLocalVocationDataNew(Observable<VocationNewEntity> remote, String key, String userId) {
        return LastResponseCache.withFallback(remote, key, userId);
    }
}
