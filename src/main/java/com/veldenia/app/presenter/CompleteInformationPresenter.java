/*
 * Requests a phone verification code and then submits that code, a session id and the phone number
 * to complete an account's information, reporting each outcome to the contract view. Both methods
 * follow the same path: connectivity and input checks, then the shared static ParameterUtils set
 * is cleared, filled and signed, and the model's observable is subscribed through addSubscription.
 * The view is driven only through mView, so it must already be attached. A successful completion
 * also persists the returned login session: user id, token, nickname and avatar.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.veldenia.app.app.DemoApplication;
import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.CompleteInformationContract;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.model.CompleteInformationModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NetWorkUtils;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PhoneUtil;
import com.veldenia.app.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

/**
 * @description 完善资料
 */

public class CompleteInformationPresenter extends BasePresenter<CompleteInformationContract.View> implements CompleteInformationContract.Presenter {

    private final Context mContext;
    private String userId;
    /**
     * One model instance serves both the code request and the completion request.
     */
    CompleteInformationModel registerAccountModel = new CompleteInformationModel();

    public CompleteInformationPresenter(Context context) {
        this.mContext = context;
        // Read once from preferences at construction; completeInformation later overwrites that
        // preference but not this field.
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getVerificationCode(String mobile) {
        // No request is made when NetWorkUtils.isWifiByType reports false; the content view is
        // restored so the user sees the message instead of a blank state.
        if(!NetWorkUtils.isWifiByType(mContext)) {
            mView.showContentView();
            mView.showDataError("无网络连接!请检查网络!");
            return;
        }
        // The number is validated locally, so an invalid number never reaches the server and no
        // loading view is shown.
        if(!PhoneUtil.isMobile(mobile)) {
            mView.showDataError("手机号码不正确!");
            return;
        }

        // ParameterUtils holds one shared parameter set, so it is cleared first; otherwise keys
        // from an earlier request would be signed together with these.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("mobile",mobile);
        ParameterUtils.putParams("status",Constant.COMPLETEINFORCODE);
        ParameterUtils.putParams("isThirdLogin","false");
        // The sign is computed over the key-sorted TreeMap, and the timestamp sent alongside it is
        // read from that same map, so both describe one parameter set.
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(map);
        addSubscription(registerAccountModel.sendMobileCode(Address.AUTHORIZATION_CODE,sign,map.get(Constant.TIME_STAMP),mobile,Constant.COMPLETEINFORCODE)
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity publicEntity) throws Exception {
                        // A response can arrive normally and still report failure; only isSuccess
                        // decides between the success callback and the server's message.
                        if(publicEntity.isSuccess()) {
                            mView.showDataSuccess(publicEntity);
                            mView.showContentView();
                        } else {
                            mView.showDataError(publicEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Connectivity is checked again to choose the message: offline only shows
                        // the message, while an online failure also restores the content view and
                        // logs the throwable.
                        if(!NetWorkUtils.isWifiByType(mContext)) {
                            mView.showDataError("没有网络连接,请检查网络!");
                        } else {
                            mView.showDataError("获取手机验证码异常");
                            mView.showContentView();
                            Log.e("zqerror","获取手机验证码异常:" + throwable.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void completeInformation(String verificationCode, String sessionId, String mobile, boolean isChecked) {
        // The checks run in a fixed order (network, number format, empty number, empty code,
        // agreement checkbox), and the first failure returns with its message before any loading
        // view appears.
        if(!NetWorkUtils.isWifiByType(mContext)) {
            mView.showContentView();
            mView.showDataError("请检查网络连接!");
            return;
        }
        if(!PhoneUtil.isMobile(mobile)) {
            mView.showDataError("手机号码不正确!");
            return;
        }
        if(TextUtils.isEmpty(mobile)) {
            mView.showDataError("手机号不能为空!");
            return;
        }
        if(TextUtils.isEmpty(verificationCode)) {
            mView.showDataError("验证码不能为空!");
            return;
        }
        if(!isChecked) {
            mView.showDataError("请同意智慧口袋用户协议");
            return;
        }
        // The loading view is shown only once every check has passed, and each response and error
        // path below calls showContentView to dismiss it.
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("sessionId",sessionId);
        ParameterUtils.putParams("mobileCode",verificationCode);
        ParameterUtils.putParams("mobile",mobile);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(map);
        addSubscription(registerAccountModel.completeInformation(Address.AUTHORIZATION_CODE,sign,map.get(Constant.TIME_STAMP),sessionId,verificationCode,mobile)
                .subscribe(
                        loginEntityBaseEntity -> {
                            // On success the view is told first, then the returned session is
                            // persisted, so anything reading preferences afterwards sees the new
                            // user.
                            if (loginEntityBaseEntity.isSuccess()) {
                                mView.showContentView();
                                mView.applyResult();

                                //保存一些值
                                PreferencesUtils.putInt(mContext,Constant.USERIDKEY,loginEntityBaseEntity.getEntity().getId());
                                // The session token is kept both in preferences and in
                                // DemoApplication.userLoginToken, so code reading either source
                                // gets the same value.
                                PreferencesUtils.putString(mContext,Constant.USER_LOGIN_TOKEN,loginEntityBaseEntity.getSessionId());
                                DemoApplication.userLoginToken = loginEntityBaseEntity.getSessionId();//赋值当前sessionId
                                PreferencesUtils.putString(mContext,Constant.USER_NAME_KEY,loginEntityBaseEntity.getEntity().getNickname());
                                PreferencesUtils.putString(mContext,Constant.USER_HEAD_URL,loginEntityBaseEntity.getEntity().getAvatar());

                            } else {
                                mView.showContentView();
                                mView.showDataError(loginEntityBaseEntity.getMessage());
                            }
                        },
                        throwable -> {
                            // Offline errors show a fixed message; online errors include the
                            // throwable's message in both the view text and the log.
                            if(!NetWorkUtils.isWifiByType(mContext)) {
                                mView.showContentView();
                                mView.showDataError("没有网络连接,请检查网络!");
                            } else {
                                mView.showDataError("注册账号异常:" + throwable.getMessage());
                                mView.showContentView();
                                Log.e("zqerror","注册账号异常:" + throwable.getMessage());
                            }
                        }
                ));
    }
}
