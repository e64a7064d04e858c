/*
 * Fetches one news article by id from the demo API, subscribing on the IO scheduler and delivering
 * the InformationListEntity on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.InformationListEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One news article.
 */
public class InformationListFragmentModel {

    public Flowable<InformationListEntity> getInformationListData(String authorization, String sign, String timeStamp, String articleId) {
        // articleId is forwarded as given.
        return RetrofitUtil.getDemoApi().getInformationListData(authorization, sign, timeStamp, articleId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
