/*
 * Both requests take the settlementId. settlementInfoList, paged by a String page, answers through
 * showSettlementListData with a SettlementInfoListEntity, while the View's own type argument is
 * PublicEntity.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.entity.SettlementInfoListEntity;

/**
 * One settlement cycle: its figures and its records (paged).
 */
public interface SettlementIntervalContract {

    interface View extends BaseViewI<PublicEntity> {
        void showSettlementListData(SettlementInfoListEntity entity);
    }

    interface Presenter extends BasePresenterI {
        void settlementInfoList(String settlementId, String currentPage);
        void findSettlementById(String settlementId);
    }
}
