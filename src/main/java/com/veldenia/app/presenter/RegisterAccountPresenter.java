/*
 * Handles the account sign-up flow: sending a registration code, creating the account and saving
 * the child profile fields. Each method checks its inputs, fills the request map through static
 * ParameterUtils calls and signs it. It then subscribes to a RegisterAccountModel observable
 * through addSubscription. Replies arrive in two consumers: one branches on PublicEntity.isSuccess
 * and the other handles a Throwable. View updates go through mView from BasePresenter, and
 * NetWorkUtils.isWifiByType with the stored Context decides the no-network paths.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.RegisterAccountContract;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.model.RegisterAccountModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NetWorkUtils;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PhoneUtil;
import com.veldenia.app.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class RegisterAccountPresenter extends BasePresenter<RegisterAccountContract.View> implements RegisterAccountContract.Presenter {


    /**
     * Created once per presenter when the field is initialised, and used by all three request
     * methods.
     */
    RegisterAccountModel registerAccountModel = new RegisterAccountModel();
    private final Context mContext;

    public RegisterAccountPresenter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public void updateUserInfo(String userId, String englist, String birth, String sex, String name) {
        // No argument is checked before sending. resetParams is called before the puts, and the
        // map returned by getParamsMap afterwards supplies both the getSign input and the
        // timestamp argument.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("babyEnglishLevel", englist);
        ParameterUtils.putParams("babyBirthday", birth);
        ParameterUtils.putParams("babyGender", sex);
        ParameterUtils.putParams("babyName", name);
        ParameterUtils.putParams("nickname", "");
        ParameterUtils.putParams("realName", "");
        ParameterUtils.putParams("gender", "");
        ParameterUtils.putParams("birthday", "");
        ParameterUtils.putParams("userInfo", "");
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The five empty strings passed to the model match the five empty-valued entries put into
        // the signed map.
        addSubscription(registerAccountModel.updateUserInfo(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP)
                , userId, "", "", "", "", "", englist, birth, sex, name)
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity bean) throws Exception {
                        // showContentView runs after either branch, so the content view returns
                        // whether the server accepted or refused the update.
                        if (bean.isSuccess()) {
                            mView.updateUserInfoSuccess();
                        } else {
                            mView.showDataError(bean.getMessage());
                        }
                        mView.showContentView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The message depends on NetWorkUtils.isWifiByType. When it is false, the
                        // user sees a no-network message. Otherwise the content view is restored,
                        // a failure message is shown and the error is logged.
                        if (!NetWorkUtils.isWifiByType(mContext)) {
                            mView.showDataError("没有网络连接,请检查网络!");
                        } else {
                            mView.showContentView();
                            mView.showDataError("修改用户信息失败,请稍后重试!");
                            Log.e("zqerror", "修改个性签名异常:" + throwable.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void getVerificationCode(String phone) {
        // The checks run in a fixed order and stop at the first failure: network, then empty
        // phone, then PhoneUtil.isMobile. Each failure restores the content view before showing
        // its message, and no request is built.
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showContentView();
            mView.showDataError("无网络连接!请检查网络!");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            mView.showContentView();
            mView.showDataError("手机号不能为空!");
            return;
        }
        if (!PhoneUtil.isMobile(phone)) {
            mView.showContentView();
            mView.showDataError("手机号码不正确!");
            return;
        }

        // The signed map holds mobile, status and isThirdLogin, but the model receives only phone
        // and Constant.SENDREGISTERCODE. In this method, isThirdLogin is used only through
        // getSign.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("mobile", phone);
        ParameterUtils.putParams("status", Constant.SENDREGISTERCODE);
        ParameterUtils.putParams("isThirdLogin", "false");
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(registerAccountModel.sendMobileCode(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                phone, Constant.SENDREGISTERCODE).subscribe(new Consumer<PublicEntity>() {
            @Override
            public void accept(PublicEntity bean) throws Exception {
                // On success the view gets the whole PublicEntity before the content view is
                // restored; otherwise only the server message is shown.
                if (bean.isSuccess()) {
                    mView.VerificationCodeSuccess(bean);
                    mView.showContentView();
                } else {
                    mView.showDataError(bean.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showDataError("获取验证码异常");
                Log.e("zqerror", "获取验证码异常:" + throwable.getMessage());
                mView.showContentView();
            }
        }));
    }

    @Override
    public void registerAccountId(String phone, String code, String password, boolean isAgree) {
        // The checks run in this order: network, phone, code, password, then the agreement flag.
        // Here the phone is only checked for emptiness; PhoneUtil.isMobile is not called.
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showContentView();
            mView.showDataError("无网络连接!请检查网络!");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            mView.showContentView();
            mView.showDataError("手机号不能为空!");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            mView.showContentView();
            mView.showDataError("验证码不能为空!");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            mView.showContentView();
            mView.showDataError("密码不能为空!");
            return;
        }
        if (!isAgree) {
            mView.showContentView();
            mView.showDataError("请同意智慧口袋用户协议");
            return;
        }
        // The password is signed under the key userPassword and is also passed to the model as its
        // own argument.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("mobile", phone);
        ParameterUtils.putParams("code", code);
        ParameterUtils.putParams("userPassword", password);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(registerAccountModel.registerAccount(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                phone, code, password).subscribe(new Consumer<PublicEntity>() {
            @Override
            public void accept(PublicEntity bean) throws Exception {
                // The content view is restored first, before either outcome is reported.
                mView.showContentView();
                if (bean.isSuccess()) {
                    // On success the session id from the reply is saved under Constant.SESSIONID
                    // before showDataSuccess is called. A refusal goes to VerificationCodeError,
                    // not showDataError.
                    PreferencesUtils.putString(mContext, Constant.SESSIONID,
                            bean.getSessionId());
                    mView.showDataSuccess(bean);
                } else {
                    mView.VerificationCodeError(bean.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Every error shows the same fixed message, logs the throwable message and then
                // restores the content view.
                mView.showDataError("注册账号异常");
                Log.e("zqerror", "注册账号异常:" + throwable.getMessage());
                mView.showContentView();
            }
        }));

    }

}
