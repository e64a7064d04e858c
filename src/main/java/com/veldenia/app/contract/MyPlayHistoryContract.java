/*
 * One paged request: getDataList takes the page as a String and answers with the View's
 * MyPlayHistoryEntity type argument.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.MyPlayHistoryEntity;

/**
 * My play history, paged.
 */
public interface MyPlayHistoryContract {

    interface View extends BaseViewI<MyPlayHistoryEntity> {
    }

    interface Presenter extends BasePresenterI {
        void getDataList(String currentPage);
    }
}
