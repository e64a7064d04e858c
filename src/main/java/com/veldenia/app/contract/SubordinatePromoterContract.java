/*
 * One request: queryChildAgentUserList takes the agentId and a String page, and the View is typed
 * on BaseBean wrapping an AgentUserListBean.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.AgentUserListBean;
import com.veldenia.app.entity.BaseBean;

/**
 * My subordinate agents, paged.
 */
public interface SubordinatePromoterContract {

    interface View extends BaseViewI<BaseBean<AgentUserListBean>> {
    }

    interface Presenter extends BasePresenterI {
        void queryChildAgentUserList(String agentId, String currentPage);
    }
}
