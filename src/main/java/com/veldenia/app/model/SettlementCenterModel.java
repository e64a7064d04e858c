/*
 * Fetches one page of an agent's settlement cycles as a Flowable that subscribes on the io
 * scheduler and emits on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.SettlementListEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Settlement cycles of an agent.
 */
public class SettlementCenterModel {

    /**
     * The request is keyed by agentId rather than userId, and currentPage is a String.
     */
    public Flowable<SettlementListEntity> querySettlementList(String authorization, String sign, String timeStamp, String agentId, String currentPage) {
        return RetrofitUtil.getDemoApi().querySettlementList(authorization, sign, timeStamp, agentId, currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
