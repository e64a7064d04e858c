package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.MsgEntity;

/**
 * My private and system messages (paged), and marking one read.
 */
public interface MyMsgContract {

    interface View extends BaseViewI<MsgEntity> {
    }

    interface Presenter extends BasePresenterI {
        void getMsgList(String currentPage);
        void changeMsgStatus(String id);
    }
}
