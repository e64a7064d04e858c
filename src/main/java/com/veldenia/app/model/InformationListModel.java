/*
 * Fetches the news categories and pages through one category's articles, both through the demo API
 * with IO-thread subscription and main-thread delivery.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.InformationDataListEntity;
import com.veldenia.app.entity.InformationTypeListEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * News categories and the articles of one category.
 */
public class InformationListModel {

    public Flowable<InformationTypeListEntity> getTypeList(String authorization, String sign, String timeStamp) {
        // Takes only the three common strings; categories are not paged here.
        return RetrofitUtil.getDemoApi().getTypeList(authorization, sign, timeStamp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<InformationDataListEntity> getDataList(String authorization, String sign, String timeStamp, String currentPage, String typeId) {
        // currentPage comes before typeId in the argument order.
        return RetrofitUtil.getDemoApi().getDataList(authorization, sign, timeStamp, currentPage, typeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
