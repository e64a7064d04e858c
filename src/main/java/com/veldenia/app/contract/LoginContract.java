/*
 * Two log-in routes, each with success and failure callbacks on the View. login with account and
 * password reports through onLoginSuccess or onLoginFailure, and loginWith by platform name
 * through onLoginWithSuccess, which also passes a type String, or onLoginWithFailure.
 * tryLoginBinding pairs with onLoginBindingUser, and updateUserInfo with updateUserInfoSuccess.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.PublicEntity;

/**
 * Log-in with account and password or QQ / WeChat, and the child profile afterwards.
 */
public interface LoginContract {

    interface View extends BaseViewI<PublicEntity> {
        void onLoginSuccess(PublicEntity data);
        void onLoginFailure(PublicEntity data);
        void onLoginBindingUser(PublicEntity data);
        void updateUserInfoSuccess();
        void onLoginWithSuccess(PublicEntity data, String type);
        void onLoginWithFailure(PublicEntity data);
    }

    interface Presenter extends BasePresenterI {
        void login(String account, String password);
        void loginWith(String platform);
        void tryLoginBinding();
        void updateUserInfo(String userId, String babyEnglishLevel, String babyBirthday, String babyGender, String babyName);
    }
}
