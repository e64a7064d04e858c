package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.PublicEntity;

/**
 * Completing an account after a third-party log-in: SMS code and phone number.
 */
public interface CompleteInformationContract {

    interface View extends BaseViewI<PublicEntity> {
    }

    interface Presenter extends BasePresenterI {
        void getVerificationCode(String mobile);
        void completeInformation(String verificationCode, String sessionId, String mobile, boolean isChecked);
    }
}
