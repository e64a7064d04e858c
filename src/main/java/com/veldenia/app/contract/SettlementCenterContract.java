/*
 * One request: querySettlementList takes the agentId and a String page, and its answer is the
 * View's SettlementListEntity type argument.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.SettlementListEntity;

/**
 * Settlement cycles of an agent, paged.
 */
public interface SettlementCenterContract {

    interface View extends BaseViewI<SettlementListEntity> {
    }

    interface Presenter extends BasePresenterI {
        void querySettlementList(String agentId, String currentPage);
    }
}
