package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.BaseBean;
import com.veldenia.app.entity.PublicEntity;

/**
 * Me tab: my profile and whether I am an agent.
 */
public interface MeFragmentContract {

    interface View extends BaseViewI<PublicEntity> {
        void showCheckAgentSuccess(BaseBean<Integer> baseBean);
    }

    interface Presenter extends BasePresenterI {
        void getUserInfo();
        void checkAgentUser();
    }
}
