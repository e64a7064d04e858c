/*
 * One paged request: requestMyAccountData takes the page as a String, and its answer is the View's
 * MyAccountDataEntity type argument.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.MyAccountDataEntity;

/**
 * My balance and its changes, paged.
 */
public interface MyAccountContract {

    interface View extends BaseViewI<MyAccountDataEntity> {
    }

    interface Presenter extends BasePresenterI {
        void requestMyAccountData(String currentPage);
    }
}
