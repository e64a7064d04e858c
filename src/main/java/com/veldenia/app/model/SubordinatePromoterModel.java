/*
 * Fetches one page of an agent's child agents as a Flowable that subscribes on the io scheduler
 * and emits on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.AgentUserListBean;
import com.veldenia.app.entity.BaseBean;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * My subordinate agents.
 */
public class SubordinatePromoterModel {

    /**
     * The result is a BaseBean wrapping AgentUserListBean, and the request is keyed by agentId
     * with a String currentPage.
     */
    public Flowable<BaseBean<AgentUserListBean>> queryChildAgentUserList(String authorization, String sign, String timeStamp, String agentId, String currentPage) {
        return RetrofitUtil.getDemoApi().queryChildAgentUserList(authorization, sign, timeStamp, agentId, currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
