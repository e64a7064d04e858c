/*
 * The code request reports through VerificationCodeSuccess with a PublicEntity or through
 * VerificationCodeError with a String. registerAccountId sends the phone, code, password and the
 * agreement flag. updateUserInfo, given the userId, pairs with updateUserInfoSuccess.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.PublicEntity;

/**
 * Registration: SMS code, the account, and the child profile afterwards.
 */
public interface RegisterAccountContract {

    interface View extends BaseViewI<PublicEntity> {
        void VerificationCodeSuccess(PublicEntity content);
        void VerificationCodeError(String content);
        void updateUserInfoSuccess();
    }

    interface Presenter extends BasePresenterI {
        void getVerificationCode(String phone);
        void registerAccountId(String phone, String code, String password, boolean isAgree);
        void updateUserInfo(String userId, String babyEnglishLevel, String babyBirthday, String babyGender, String babyName);
    }
}
