/*
 * Pairs the phone and e-mail binding screen with its presenter. Sending a code and checking or
 * submitting a binding are separate calls. Code results come back through sendCodeNum, which gets
 * the full entity, and sendEmailCodeNum, which gets a message. The phone calls take an
 * isThirdLogin flag, and thirdLoginBindPhone is a separate path taking a status and a session id.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.PublicEntity;

/**
 * Binding or changing the phone number and the e-mail address, with their verification codes.
 */
public interface BindingPersonalContract {

    interface View extends BaseViewI<PublicEntity> {
        /**
         * Overloads BaseViewI's no-argument applyResult, so an implementation must provide both.
         */
        void applyResult(String message);
        void sendCodeNum(PublicEntity data);
        void sendEmailCodeNum(String message);
    }

    interface Presenter extends BasePresenterI {
        void sendMobileCode(String mobile, String status, boolean isThirdLogin);
        void bindingPhoneNum(String sessionId, String mobileCode, String mobile, String password, boolean isThirdLogin);
        /**
         * The New variants take the new address's code together with oldCode, the code for the
         * number or e-mail already bound.
         */
        void bindingPhoneNumNew(String mobile, String code, String oldCode);
        void checkBindingPhoneNum(String mobile, String mobileCode, String status);
        void sendEmailCode(String email, String status);
        void bindingEmailNum(String email, String code, String oldCode);
        void checkBindingEmailNum(String email, String emailCode);
        void thirdLoginBindPhone(String status, String mobile, String mobileCode, String sessionId);
    }
}
