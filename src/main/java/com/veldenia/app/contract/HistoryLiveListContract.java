/*
 * The View is typed on FreeLiveEntity for the lives picked by year, month and date Strings and a
 * String page. reservation takes an openId and reports through showReservationSuccess with a
 * PublicEntity.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.FreeLiveEntity;
import com.veldenia.app.entity.PublicEntity;

/**
 * Lives of one date (paged) and booking one.
 */
public interface HistoryLiveListContract {

    interface View extends BaseViewI<FreeLiveEntity> {
        void showReservationSuccess(PublicEntity publicEntity);
    }

    interface Presenter extends BasePresenterI {
        void getHistoryList(String year, String date, String month, String currentPage);
        void reservation(String openId);
    }
}
