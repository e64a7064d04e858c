/*
 * One request without arguments: getIncomeList, whose records are the View's InComeListEntity type
 * argument.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.InComeListEntity;

/**
 * The agent's income records.
 */
public interface TotalIncomeContract {

    interface View extends BaseViewI<InComeListEntity> {
    }

    interface Presenter extends BasePresenterI {
        void getIncomeList();
    }
}
