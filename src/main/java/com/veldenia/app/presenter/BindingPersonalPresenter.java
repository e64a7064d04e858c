/*
 * Drives the screens that bind a phone number or email to the account and check those bindings,
 * turning view calls into signed requests on BindingPersonalModel and routing each reply back to
 * the view. Every request follows the same order: reset the shared static parameter set in
 * ParameterUtils, put this call's fields, take the sorted map, sign it and read the timestamp from
 * it, then subscribe through addSubscription. Success replies go to applyResult, sendCodeNum or
 * sendEmailCodeNum; server refusals and thrown errors go to showDataError. Some methods validate
 * input first and return early before any loading view is shown.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.veldenia.app.app.DemoApplication;
import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.BindingPersonalContract;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.entity.PublicStringEntity;
import com.veldenia.app.model.BindingPersonalModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NetWorkUtils;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PhoneUtil;
import com.veldenia.app.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

/**
 * @FileName: com.veldenia.app.presenter.BindingPersonalPresenter.java
 * @Description: 个人信息
 */
public class BindingPersonalPresenter extends BasePresenter<BindingPersonalContract.View> implements BindingPersonalContract.Presenter {

    /**
     * Created once per presenter and used by every request method; it only builds the network
     * calls, and all reply handling stays in the consumers here.
     */
    private final BindingPersonalModel bindingPersonalModel;
    /**
     * Kept only so the error consumers can ask NetWorkUtils whether to show the no-connection
     * message instead of the exception text.
     */
    private final Context mContext;

    /**
     * Read once at construction from preferences as an int and turned into text, so a user id
     * stored after this presenter exists is not seen by bindingPhoneNumNew or bindingEmailNum.
     */
    private final String userId;

    public BindingPersonalPresenter(Context context) {
        this.bindingPersonalModel = new BindingPersonalModel();
        this.mContext = context;
        userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY));
    }

    /**
     * Sends the new phone number with both codes and the stored user id; no input is checked here,
     * so empty values go straight into the signed map.
     */
    @Override
    public void bindingPhoneNumNew(final String mobile, final String code, final String oldCode) { 
        // Each method resets before putting, so the signature is built only from the fields put
        // after this point.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("mobile", mobile);
        ParameterUtils.putParams("code", code);
        ParameterUtils.putParams("oldCode", oldCode);
        ParameterUtils.putParams("userId", userId); 
        // Being a TreeMap, its keys come out in sorted order whatever order they were put in: here
        // code, mobile, oldCode, userId.
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The same map feeds both getSign and the timestamp argument, so the timestamp sent is the
        // one read from the map that was signed; the signed fields are also passed one by one to
        // the model.
        addSubscription(bindingPersonalModel.bindingPhoneNumNew(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                mobile, code,oldCode,userId).subscribe(new Consumer<PublicEntity>() {
            @Override
            public void accept(PublicEntity entity) throws Exception { 
                // A reply can arrive without error yet still be refused by the server, which is
                // why isSuccess is checked and the server's message is shown either way.
                if(entity.isSuccess()){
                    mView.showContentView();
                    mView.applyResult(entity.getMessage());
                }else {
                    mView.showDataError(entity.getMessage());
                } 
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception { 
                // When isWifiByType returns false the user sees the no-connection text; otherwise
                // the exception message is shown and also logged.
                if(!NetWorkUtils.isWifiByType(mContext)){
                    mView.showDataError("没有网络连接,请检查网络!");
                }else {
                    mView.showDataError("绑定手机号异常:"+throwable.getMessage());
                    Log.e("zqerror","绑定手机号异常:"+throwable.getMessage());
                }
                // Runs after both branches, so the content view comes back whichever message was
                // shown.
                mView.showContentView();
            }
        }));
    }

     /**
      * Rejects an empty mobile before showing the loading view, so that early return leaves
      * nothing to hide.
      */
     @Override
    public void sendMobileCode(String mobile,String status, boolean isThirdLogin) {
        if (TextUtils.isEmpty(mobile)) {
            mView.showDataError("手机号码不能为空!");
            return;
        }
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("mobile", mobile);
        ParameterUtils.putParams("status", status);
        // The flag is sent as text, so true becomes "true"; the same text is signed and passed to
        // the model.
        ParameterUtils.putParams("isThirdLogin", String.valueOf(isThirdLogin));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(bindingPersonalModel.sendMobileCode(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                mobile,status, String.valueOf(isThirdLogin)).subscribe(new Consumer<PublicEntity>() {
            @Override
            public void accept(PublicEntity entity) throws Exception { 
                if (entity.isSuccess()) {
                    mView.showContentView();
                    // The whole reply entity goes to the view rather than just its message.
                    mView.sendCodeNum(entity);
                } else {
                    mView.showDataError(entity.getMessage());
                    mView.showContentView();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception { 
                if(!NetWorkUtils.isWifiByType(mContext)){
                    mView.showDataError("没有网络连接,请检查网络!");
                }else {
                    // Unlike the binding calls, this shows a fixed message and keeps the exception
                    // text for the log only.
                    mView.showDataError("发送手机验证码异常");
                    Log.e("zqerror","发送手机验证码异常:"+throwable.getMessage());
                }
                mView.showContentView();
            }
        }));
    }

    /**
     * Binds a phone number using a session id, the code sent to the phone and a password; all five
     * values, password included, are put into the signed map.
     */
    @Override
    public void bindingPhoneNum(String sessionId,String mobileCode, String mobile, String password,boolean isThirdLogin) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("sessionId", sessionId);
        ParameterUtils.putParams("mobileCode", mobileCode);
        ParameterUtils.putParams("mobile", mobile);
        ParameterUtils.putParams("password", password); 
        ParameterUtils.putParams("isThirdLogin", String.valueOf(isThirdLogin));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(bindingPersonalModel.bindingPhoneNum(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                sessionId, mobileCode, mobile, password,String.valueOf(isThirdLogin)).subscribe(new Consumer<PublicEntity>() {
            @Override
            public void accept(PublicEntity entity) throws Exception {
                if(entity.isSuccess()){
                    mView.showContentView(); 
                    // The session id from the reply replaces the global login token before
                    // applyResult runs, so code reached from applyResult already sees the new
                    // token.
                    DemoApplication.userLoginToken = entity.getSessionId();
                    mView.applyResult(entity.getMessage());
                }else {
                    mView.showDataError(entity.getMessage());
                } 
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception { 
                    if(!NetWorkUtils.isWifiByType(mContext)){
                        mView.showDataError("没有网络连接,请检查网络!");
                    }else {
                        mView.showDataError("绑定手机号异常:"+throwable.getMessage());
                        mView.showContentView();
                        Log.e("zqerror","绑定手机号异常:"+throwable.getMessage());
                    }
            }
        }));
    }

    /**
     * Checks mobile, then the code, each time showing the error and restoring the content view
     * before returning; only those two fields are put into the signed map.
     */
    @Override
    public void checkBindingPhoneNum(String mobile, String mobileCode,String status) {  
        if (TextUtils.isEmpty(mobile)) {
            mView.showDataError("手机号码不正确!");
            mView.showContentView();
            return;
        }
        if (TextUtils.isEmpty(mobileCode)) {
            mView.showDataError("验证码不能为空!");
            mView.showContentView();
            return;
        }
        mView.showLoadingView();
        ParameterUtils.resetParams(); 
        ParameterUtils.putParams("mobile", mobile);
        ParameterUtils.putParams("mobileCode", mobileCode); 
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // This call's reply is a PublicStringEntity, not a PublicEntity, but it is handled with
        // the same isSuccess and getMessage steps.
        addSubscription(bindingPersonalModel.checkBindingPhoneNumUser(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                mobile, mobileCode).subscribe(new Consumer<PublicStringEntity>() {
            @Override
            public void accept(PublicStringEntity entity) throws Exception {
                if (entity.isSuccess()) {
                    mView.showContentView();
                    mView.applyResult(entity.getMessage());
                } else {
                    mView.showContentView();
                    mView.showDataError(entity.getMessage());  
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception { 
                if(!NetWorkUtils.isWifiByType(mContext)){
                    mView.showDataError("没有网络连接,请检查网络!");
                    mView.showContentView();
                }else {
                    mView.showDataError("检查绑定手机号异常:"+throwable.getMessage());
                    mView.showContentView();
                    Log.e("zqerror","检查绑定手机号异常:"+throwable.getMessage()); 
                } 

            }
        }));
    }

    /**
     * The empty check runs first, so PhoneUtil.isEmail only ever sees a non-empty address; either
     * failure returns before the loading view is shown.
     */
    @Override
    public void sendEmailCode(String email, String status) {
        if (TextUtils.isEmpty(email)) {
            mView.showDataError("邮箱不能为空!");
            return;
        }
        if (!PhoneUtil.isEmail(email)) {
            mView.showDataError("邮箱格式错误!");
            return;
        }
        mView.showLoadingView(); 
        ParameterUtils.resetParams();
        ParameterUtils.putParams("email", email);
        ParameterUtils.putParams("status",status); 
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(bindingPersonalModel.sendEmailCode(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                email,status).subscribe(new Consumer<PublicEntity>() {
            @Override
            public void accept(PublicEntity entity) throws Exception { 
                if (entity.isSuccess()) { 
                    mView.showContentView();
                    // Only the server's message text is passed on here, unlike sendMobileCode,
                    // which passes the whole entity.
                    mView.sendEmailCodeNum(entity.getMessage());
                } else {
                    mView.showDataError(entity.getMessage());
                    mView.showContentView();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception { 
                    if(!NetWorkUtils.isWifiByType(mContext)){
                        mView.showDataError("没有网络连接,请检查网络!");
                        mView.showContentView();
                    }else {
                        mView.showDataError("发送邮箱验证码异常:"+throwable.getMessage());
                        mView.showContentView();
                        Log.e("zqerror","发送邮箱验证码异常:"+throwable.getMessage());
                    }
            }
        }));
    }

    /**
     * Shows the loading view at once and sends no input checks, so validation, if any, must happen
     * in the view.
     */
    @Override
    public void bindingEmailNum(String email,String code, String oldCode) {
        mView.showLoadingView(); 
        ParameterUtils.resetParams();
        ParameterUtils.putParams("email", email);
        ParameterUtils.putParams("code",code); 
        // oldCode joins the signed map only when it is non-null: with it the sorted keys are code,
        // email, oldCode, userId; without it they are code, email, userId. The model still
        // receives oldCode as its own argument in both cases.
        if (oldCode!=null) {
            ParameterUtils.putParams("oldCode",oldCode); 
        }
        ParameterUtils.putParams("userId",userId); 
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(bindingPersonalModel.bindingEmailNum(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                email,code,oldCode,userId).subscribe(new Consumer<PublicEntity>() {
            @Override
            public void accept(PublicEntity entity) throws Exception { 
                if (entity.isSuccess()) {
                    mView.showContentView();
                    mView.applyResult(entity.getMessage());
                } else {
                    mView.showContentView();
                    mView.showDataError(entity.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception { 
                    if(!NetWorkUtils.isWifiByType(mContext)){
                        mView.showDataError("没有网络连接,请检查网络!");
                        mView.showContentView();
                    }else {
                        mView.showDataError("绑定邮箱异常:"+throwable.getMessage());
                        mView.showContentView();
                        Log.e("zqerror","绑定邮箱异常:"+throwable.getMessage());
                    }
            }
        }));
    }

    /**
     * Checks an email against its code with no local validation; only email and emailCode are
     * signed, and they sort in that order.
     */
    @Override
    public void checkBindingEmailNum(String email, String emailCode) {
        mView.showLoadingView();
        ParameterUtils.resetParams(); 
        ParameterUtils.putParams("email", email);
        ParameterUtils.putParams("emailCode",emailCode);  
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(bindingPersonalModel.checkBindingEmailNum(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                email,emailCode).subscribe(new Consumer<PublicStringEntity>() {
            @Override
            public void accept(PublicStringEntity entity) throws Exception { 
                if (entity.isSuccess()) {
                    mView.showContentView();
                    mView.applyResult(entity.getMessage());
                } else {
                    mView.showContentView();
                    mView.showDataError(entity.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception { 
                    if(!NetWorkUtils.isWifiByType(mContext)){
                        mView.showDataError("没有网络连接,请检查网络!");
                        mView.showContentView();
                    }else {
                        mView.showDataError("检查绑定邮箱异常:"+throwable.getMessage());
                        mView.showContentView();
                        Log.e("zqerror","检查绑定邮箱异常:"+throwable.getMessage());
                    }
            }
        }));
    }

    /**
     * Binds a phone number with a session id and status; the signed keys sort as mobile,
     * mobileCode, sessionId, status.
     */
    @Override
    public void thirdLoginBindPhone(String status, String mobile, String mobileCode, String sessionId) {
        mView.showLoadingView();
        ParameterUtils.resetParams(); 
        ParameterUtils.putParams("status", status);
        ParameterUtils.putParams("mobile",mobile);  
        ParameterUtils.putParams("mobileCode",mobileCode);  
        ParameterUtils.putParams("sessionId",sessionId);  
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(bindingPersonalModel.thirdLoginBindPhone(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                status, mobile,mobileCode,sessionId).subscribe(new Consumer<PublicStringEntity>() {
            @Override
            public void accept(PublicStringEntity entity) throws Exception {
                // On success the server's message goes to applyResult, as in the other check and
                // bind calls; on refusal it goes to showDataError before the content view is
                // restored.
                if (entity.isSuccess()) { 
                    mView.showContentView();
                    mView.applyResult(entity.getMessage());
                } else {
                    mView.showDataError(entity.getMessage());
                    mView.showContentView();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception { 
                    if(!NetWorkUtils.isWifiByType(mContext)){
                        mView.showDataError("没有网络连接,请检查网络!");
                        mView.showContentView();
                    }else {
                        // A fixed message is shown here without the exception text, which goes
                        // only to the log line below.
                        mView.showDataError("绑定手机号异常");
                        mView.showContentView();
                        Log.e("zqerror","绑定手机号异常:"+throwable.getMessage());
                    }
            }
        }));
    }
}
