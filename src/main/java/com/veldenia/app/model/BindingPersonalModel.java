/*
 * Nine API calls for phone and e-mail verification and binding, each returned as a Flowable that
 * requests on the io scheduler when subscribed and answers on the Android main thread. The two
 * checks and thirdLoginBindPhone answer with PublicStringEntity; every other call answers with
 * PublicEntity. No call checks its arguments; each goes to the API as given.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.entity.PublicStringEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Phone and e-mail binding requests: codes, checks and bindings.
 */
public class BindingPersonalModel {

    /**
     * status and isThirdLogin are passed as text beside the mobile number.
     */
    public Flowable<PublicEntity> sendMobileCode(String authorization, String sign, String timeStamp, String mobile, String status, String isThirdLogin) {
        return RetrofitUtil.getDemoApi().sendMobileCode(authorization, sign, timeStamp, mobile, status, isThirdLogin).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes a sessionId and password along with the code, unlike bindingPhoneNumNew.
     */
    public Flowable<PublicEntity> bindingPhoneNum(String authorization, String sign, String timeStamp, String sessionId, String mobileCode, String mobile, String password, String isThirdLogin) {
        return RetrofitUtil.getDemoApi().bindingPhoneNum(authorization, sign, timeStamp, sessionId, mobileCode, mobile, password, isThirdLogin).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes the new code and an oldCode with the user id, the same shape as bindingEmailNum.
     */
    public Flowable<PublicEntity> bindingPhoneNumNew(String authorization, String sign, String timeStamp, String mobile, String code, String oldCode, String userId) {
        return RetrofitUtil.getDemoApi().bindingPhoneNumNew(authorization, sign, timeStamp, mobile, code, oldCode, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Last step of a password reset: the code sent to the number and the new password twice. */
    public Flowable<PublicEntity> forgetPwd(String authorization, String sign, String timeStamp, String mobile, String code, String newPwd, String confirmPwd) {
        // newPwd and confirmPwd go to the API as given; this method does not compare them.
        return RetrofitUtil.getDemoApi().forgetPwd(authorization, sign, timeStamp, mobile, code, newPwd, confirmPwd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the number with its code and answers with a PublicStringEntity.
     */
    public Flowable<PublicStringEntity> checkBindingPhoneNumUser(String authorization, String sign, String timeStamp, String mobile, String mobileCode) {
        return RetrofitUtil.getDemoApi().checkBindingPhoneNumUser(authorization, sign, timeStamp, mobile, mobileCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The e-mail counterpart of sendMobileCode, without isThirdLogin.
     */
    public Flowable<PublicEntity> sendEmailCode(String authorization, String sign, String timeStamp, String email, String status) {
        return RetrofitUtil.getDemoApi().sendEmailCode(authorization, sign, timeStamp, email, status).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same argument order as bindingPhoneNumNew: address, code, oldCode, userId.
     */
    public Flowable<PublicEntity> bindingEmailNum(String authorization, String sign, String timeStamp, String email, String code, String oldCode, String userId) {
        return RetrofitUtil.getDemoApi().bindingEmailNum(authorization, sign, timeStamp, email, code, oldCode, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The e-mail counterpart of checkBindingPhoneNumUser, with emailCode in place of mobileCode.
     */
    public Flowable<PublicStringEntity> checkBindingEmailNum(String authorization, String sign, String timeStamp, String email, String emailCode) {
        return RetrofitUtil.getDemoApi().checkBindingEmailNum(authorization, sign, timeStamp, email, emailCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * status comes first here, before the number, code and sessionId.
     */
    public Flowable<PublicStringEntity> thirdLoginBindPhone(String authorization, String sign, String timeStamp, String status, String mobile, String mobileCode, String sessionId) {
        return RetrofitUtil.getDemoApi().thirdLoginBindPhone(authorization, sign, timeStamp, status, mobile, mobileCode, sessionId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
