/*
 * Pairs the profile editing screen with its presenter. The presenter updates the profile fields in
 * one call, changes the password given the current, new and confirmed values, and runs the
 * send-code, check and bind steps for phone and e-mail. Code-sending results return as messages
 * through sendCodeNum and sendEmailCodeNum.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.PublicEntity;

/**
 * Editing one profile field, the password, or the phone / e-mail binding.
 */
public interface ChangeUserInfoContract {

    interface View extends BaseViewI<PublicEntity> {
        void sendCodeNum(String message);
        void sendEmailCodeNum(String message);
    }

    interface Presenter extends BasePresenterI {
        /**
         * Every profile field, including the child's, is a parameter of this single call.
         */
        void updateUserInfo(String nickname, String realName, String gender, String birthday, String userInfo, String babyEnglishLevel, String babyBirthday, String babyGender, String babyName);
        void updateUserPwd(String nowPwd, String newPwd, String confirmPwd);
        void sendMobileCode(String mobile, String status);
        void checkBindingPhoneNum(String mobile, String mobileCode, String password);
        void bindingPhoneNum(String sessionId, String mobileCode, String mobile, String password);
        void bindingPhoneNumNew(String mobile, String code, String oldCode);
        void sendEmailCode(String email, String status);
        void bindingEmailNum(String email, String code, String oldCode);
        void checkBindingEmailNum(String email, String emailCode);
    }
}
