/*
 * Pairs the account binding screen with its presenter: query the user's bindings, bind with a
 * platform, and unbind by type. The success callbacks carry the type, plus the nick name on
 * binding, so the view can update that entry.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.BindingEntity;

/**
 * QQ / WeChat account bindings: list, bind and unbind.
 */
public interface BindingContract {

    interface View extends BaseViewI<BindingEntity> {
        void onBindingSuccess(String type, String nickName);
        void onUnBindingSuccess(BindingEntity bindingEntity, String type);
    }

    interface Presenter extends BasePresenterI {
        void queryUserBundling();
        void bindingWith(String platform);
        void unBinding(String type, String result);
    }
}
