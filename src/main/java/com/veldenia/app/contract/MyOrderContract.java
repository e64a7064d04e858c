/*
 * One paged request: getMyOrderList takes the page as a String and answers with the View's
 * MyOrderEntity type argument.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.MyOrderEntity;

/**
 * My orders, paged.
 */
public interface MyOrderContract {

    interface View extends BaseViewI<MyOrderEntity> {
    }

    interface Presenter extends BasePresenterI {
        void getMyOrderList(String currentPage);
    }
}
