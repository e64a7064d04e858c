/*
 * Two per-user requests for a promotion screen, both returned as Flowables that subscribe on the
 * io scheduler and emit on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.ExtensionEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The promotion centre: my agent figures and the courses to promote.
 */
public class PromotionCenterModel {

    public Flowable<PublicEntity> getPopularizeMainData(String authorization, String sign, String timeStamp, String userId) {
        return RetrofitUtil.getDemoApi().getPopularizeMainData(authorization, sign, timeStamp, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This call is paged by a String currentPage and returns ExtensionEntity, whereas
     * getPopularizeMainData has no page argument and returns a PublicEntity.
     */
    public Flowable<ExtensionEntity> extension(String authorization, String sign, String timeStamp, String userId, String currentPage) {
        return RetrofitUtil.getDemoApi().extension(authorization, sign, timeStamp, userId, currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
