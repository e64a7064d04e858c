/*
 * countAvailableIncome and settlementIncomeInfo both take an accountType. The second also takes
 * settlementFrom and answers through showSettlementDataSuccess with a SettlementIncomeEntity,
 * while the View's type argument is PublicEntity.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.entity.SettlementIncomeEntity;

/**
 * Settlement account: the available income and the income info.
 */
public interface SettlementAccountContract {

    interface View extends BaseViewI<PublicEntity> {
        void showSettlementDataSuccess(SettlementIncomeEntity entity);
    }

    interface Presenter extends BasePresenterI {
        void countAvailableIncome(String accountType);
        void settlementIncomeInfo(String accountType, String settlementFrom);
    }
}
