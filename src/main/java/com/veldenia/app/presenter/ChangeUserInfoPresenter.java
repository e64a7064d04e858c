/*
 * Sends the signed requests behind the account-editing screen: profile fields, password change,
 * phone and email binding, binding checks, and verification codes. Each public method first
 * validates its input and shows an error without any request if a check fails. It then rebuilds
 * the shared static parameter map in ParameterUtils, signs it, and calls the matching
 * ChangeUserInfoModel request with the signature and timestamp from that map. The two subscriber
 * callbacks turn the server result or the thrown error into calls on mView. Because every method
 * resets the same static map, the reset must come before the puts, and the map must be read before
 * another request rebuilds it.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.ChangeUserInfoContract;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.entity.PublicStringEntity;
import com.veldenia.app.model.ChangeUserInfoModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NetWorkUtils;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PhoneUtil;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.StringUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

/**
 * Presenter for ChangeUserInfoContract; mView comes from BasePresenter, and each request's
 * subscription is handed to addSubscription.
 */
public class ChangeUserInfoPresenter extends BasePresenter<ChangeUserInfoContract.View> implements ChangeUserInfoContract.Presenter {

    /**
     * One model instance is reused for every request this presenter issues.
     */
    private final ChangeUserInfoModel changeUserInfoModel = new ChangeUserInfoModel();
    /**
     * Used only by the error callbacks, to check the connection before choosing which error
     * message to show.
     */
    private final Context mContext;

    //当前登陆的用户的userId
    private final String userId;

    /**
     * userId is read from preferences once, here, as an int turned into a String, so later
     * requests use the user who was logged in when this presenter was built.
     */
    public ChangeUserInfoPresenter(Context mContext) {
        this.mContext = mContext;
        //当前登陆的用户的userId
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }


    /**
     * Updates profile and child fields in one request; unlike most methods here, it does not show
     * the loading view itself. The four baby fields are always put into the signed map, while each
     * personal field is signed only when non-null; every field is still passed to the model, nulls
     * included.
     */
    @Override
    public void updateUserInfo(String nickname, String realName, String gender, String birthday, String userInfo, String babyEnglishLevel,
                               String babyBirthday, String babyGender, String babyName) {
        // Clears parameters left from any earlier request so they cannot enter this request's
        // signature.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("babyEnglishLevel", babyEnglishLevel);
        ParameterUtils.putParams("babyBirthday", babyBirthday);
        ParameterUtils.putParams("babyGender", babyGender);
        ParameterUtils.putParams("babyName", babyName);

        // A null nickname means no change and skips the check; a non-null one whose
        // StringUtils.nickLength exceeds 15, for example 16, returns before any request is built.
        if (nickname != null) {
            if (StringUtils.nickLength(nickname) > 15) {
                mView.showDataError("昵称不能超过15个字符");
                mView.showContentView();
                return;
            }
            ParameterUtils.putParams("nickname", nickname);
        }

        // realName uses the same 15-unit limit and early return as nickname.
        if (realName != null) {
            if (StringUtils.nickLength(realName) > 15) {
                mView.showDataError("姓名不能超过15个字符");
                mView.showContentView();
                return;
            }
            ParameterUtils.putParams("realName", realName);
        }

        if (gender != null) {
            ParameterUtils.putParams("gender", gender);
        }

        if (birthday != null) {
            ParameterUtils.putParams("birthday", birthday);
        }

        // The signature text is measured with StringUtils.signTextLength against a limit of 100,
        // so 101 aborts the request with an error and restores the content view.
        if (userInfo != null) {
            if (StringUtils.signTextLength(userInfo) > 100) {
                mView.showDataError("签名不能超过100个字符哦~~~");
                mView.showContentView();
                return;
            }

            ParameterUtils.putParams("userInfo", userInfo);
        }

        // The map read here is the one that is signed, and its Constant.TIME_STAMP entry is passed
        // alongside the signature, so both come from the same snapshot.
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();

        // The explicit arguments repeat the values put into the signed map; if a field is added to
        // one, it has to be added to the other.
        addSubscription(changeUserInfoModel.updateUserInfo(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, nickname, realName, gender, birthday, userInfo,
                babyEnglishLevel, babyBirthday, babyGender, babyName)
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        // A success shows content and calls applyResult; a server-side failure
                        // shows its message through the empty view instead.
                        if (entity.isSuccess()) {
                            mView.showContentView();
                            //请求成功
                            mView.applyResult();
                        } else {
                            mView.showEmptyView(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Without the connection check passing, only the no-network message is shown
                    // and the content view is not restored; otherwise the error text is shown,
                    // content restored, and the error logged.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //判断网络
                        if (!NetWorkUtils.isWifiByType(mContext)) {
                            mView.showDataError("没有网络连接,请检查网络!");
                        } else {
                            mView.showDataError("修改个性签名异常:" + throwable.getMessage());
                            mView.showContentView();
                            Log.e("zqerror", "修改个性签名异常:" + throwable.getMessage());
                        }
                    }
                }));
    }


    /**
     * Binds a phone number using a session id; like updateUserInfo, it does not call
     * showLoadingView before sending.
     */
    @Override
    public void bindingPhoneNum(String sessionId, String mobileCode, String mobile, String password) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("sessionId", sessionId);
        ParameterUtils.putParams("mobileCode", mobileCode);
        ParameterUtils.putParams("mobile", mobile);
        ParameterUtils.putParams("password", password);
        // isThirdLogin is fixed to the string "false" in the signed parameters.
        ParameterUtils.putParams("isThirdLogin", "false");

        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();

        addSubscription(changeUserInfoModel.bindingPhoneNum(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), sessionId, mobileCode, mobile, password)
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            mView.showContentView();
                            //请求成功
                            mView.applyResult();
                        } else {
                            mView.showEmptyView(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //判断网络
                        if (!NetWorkUtils.isWifiByType(mContext)) {
                            mView.showDataError("没有网络连接,请检查网络!");
                        } else {
                            mView.showDataError("绑定手机号异常:" + throwable.getMessage());
                            mView.showContentView();
                            Log.e("zqerror", "绑定手机号异常:" + throwable.getMessage());
                        }
                    }
                }));
    }

    /**
     * Binds an email to the current user after showing the loading view.
     */
    @Override
    public void bindingEmailNum(String email, String code, String oldCode) {
        mView.showLoadingView();

        ParameterUtils.resetParams();
        ParameterUtils.putParams("email", email);
        ParameterUtils.putParams("code", code);
        // oldCode enters the signed map only when non-null, but is passed to the model either way.
        if (!(null == oldCode)) {
            ParameterUtils.putParams("oldCode", oldCode);
        }
        ParameterUtils.putParams("userId", userId);

        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();

        addSubscription(changeUserInfoModel.bindingEmailNum(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), email, code, oldCode, userId)
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            mView.showContentView();
                            //请求成功
                            mView.applyResult();
                        } else {
                            mView.showEmptyView(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //判断网络
                        if (!NetWorkUtils.isWifiByType(mContext)) {
                            mView.showDataError("没有网络连接,请检查网络!");
                        } else {
                            mView.showDataError("绑定邮箱异常:" + throwable.getMessage());
                            mView.showContentView();
                            Log.e("zqerror", "绑定邮箱异常:" + throwable.getMessage());
                        }
                    }
                }));
    }


    /**
     * Validates the phone and code before any loading view is shown, so a failed check just shows
     * the error and restores content.
     */
    @Override
    public void checkBindingPhoneNum(String mobile, String mobileCode, String password) {
        // Format is checked with PhoneUtil.isMobile before the empty check, so an empty number
        // returns on this first branch.
        if (!PhoneUtil.isMobile(mobile)) {
            mView.showDataError("手机号码不正确!");
            mView.showContentView();
            return;
        }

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

        //显示正在加载的框
        mView.showLoadingView();
        //参数整理
        //重置参数
        ParameterUtils.resetParams();
        ParameterUtils.putParams("mobile", mobile);
        ParameterUtils.putParams("mobileCode", mobileCode);

        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();

        addSubscription(changeUserInfoModel.checkBindingPhoneNumUser(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), mobile, mobileCode)
                .subscribe(new Consumer<PublicStringEntity>() {
                    // The result type is PublicStringEntity, but success and failure are handled
                    // the same way as the PublicEntity requests.
                    @Override
                    public void accept(PublicStringEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            //请求成功
                            mView.showContentView();
                            mView.applyResult();
                        } else {
                            mView.showEmptyView(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //判断网络
                        if (!NetWorkUtils.isWifiByType(mContext)) {
                            mView.showDataError("没有网络连接,请检查网络!");
                        } else {
                            mView.showDataError("检查绑定手机号异常:" + throwable.getMessage());
                            mView.showContentView();
                            Log.e("zqerror", "检查绑定手机号异常:" + throwable.getMessage());
                        }
                    }
                }));
    }

    /**
     * Checks an email binding with the entered code; unlike the phone variant it does no local
     * validation before sending.
     */
    @Override
    public void checkBindingEmailNum(String email, String emailCode) {
        //显示正在加载的框
        mView.showLoadingView();
        //参数整理
        //重置参数
        ParameterUtils.resetParams();
        ParameterUtils.putParams("email", email);
        ParameterUtils.putParams("emailCode", emailCode);

        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();

        addSubscription(changeUserInfoModel.checkBindingEmailNum(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), email, emailCode)
                .subscribe(new Consumer<PublicStringEntity>() {
                    @Override
                    public void accept(PublicStringEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            //请求成功
                            mView.showContentView();
                            mView.applyResult();
                        } else {
                            mView.showEmptyView(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //判断网络
                        if (!NetWorkUtils.isWifiByType(mContext)) {
                            mView.showDataError("没有网络连接,请检查网络!");
                        } else {
                            mView.showDataError("检查绑定邮箱异常:" + throwable.getMessage());
                            mView.showContentView();
                            Log.e("zqerror", "检查绑定邮箱异常:" + throwable.getMessage());
                        }
                    }
                }));
    }

    /**
     * Requests a phone verification code; validation failures show an error without touching the
     * loading or content views, since loading has not started yet.
     */
    @Override
    public void sendMobileCode(String mobile, String status) {
        if (!PhoneUtil.isMobile(mobile)) {
            mView.showDataError("手机号码不正确!");
            return;
        }

        if (TextUtils.isEmpty(mobile)) {
            mView.showDataError("手机号码不能为空!");
            return;
        }
        //显示正在加载的框
        mView.showLoadingView();
        //参数整理
        //重置参数
        ParameterUtils.resetParams();
        ParameterUtils.putParams("mobile", mobile);
        ParameterUtils.putParams("status", status);
        // As in bindingPhoneNum, isThirdLogin is signed as "false".
        ParameterUtils.putParams("isThirdLogin", "false");

        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();

        addSubscription(changeUserInfoModel.sendMobileCode(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), mobile, status)
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        // On success the server message is forwarded to sendCodeNum so the view
                        // can act on it.
                        if (entity.isSuccess()) {
                            mView.showContentView();
                            mView.sendCodeNum(entity.getMessage());
                        } else {
                            // A server-side failure keeps the page usable by restoring content
                            // instead of showing the empty view.
                            mView.showDataError(entity.getMessage());
                            mView.showContentView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //判断网络
                        if (!NetWorkUtils.isWifiByType(mContext)) {
                            mView.showDataError("没有网络连接,请检查网络!");
                        } else {
                            mView.showDataError("发送手机验证码异常:" + throwable.getMessage());
                            mView.showContentView();
                            Log.e("zqerror", "发送手机验证码异常:" + throwable.getMessage());
                        }
                    }
                }));
    }

    /**
     * Changes the password: the current password must be non-empty and the new one must equal the
     * confirmation before a request is sent.
     */
    @Override
    public void updateUserPwd(String nowPwd, String newPwd, String confirmPwd) {
        if (TextUtils.isEmpty(nowPwd)) {
            mView.showDataError("原密码不能为空");
            mView.showContentView();
            return;
        }

        // equals is called on newPwd, so confirmPwd may be null here while newPwd is expected to
        // be a String.
        if (!newPwd.equals(confirmPwd)) {
            mView.showDataError("两次密码输入不一致,请检查输入");
            mView.showContentView();
            return;
        }

        //显示正在加载的框
        mView.showLoadingView();
        //参数整理
        //重置参数
        ParameterUtils.resetParams();
        // All three passwords and userId are signed and sent; the match check above does not
        // remove confirmPwd from the request.
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("nowPwd", nowPwd);
        ParameterUtils.putParams("newPwd", newPwd);
        ParameterUtils.putParams("confirmPwd", confirmPwd);

        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();

        addSubscription(changeUserInfoModel.updateUserPwd(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, nowPwd, newPwd, confirmPwd)
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        // On success the whole entity is handed to showDataSuccess before
                        // applyResult, and failures keep the content view visible.
                        if (entity.isSuccess()) {
                            mView.showContentView();
                            mView.showDataSuccess(entity);
                            mView.applyResult();
                        } else {
                            mView.showDataError(entity.getMessage());
                            mView.showContentView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //判断网络
                        if (!NetWorkUtils.isWifiByType(mContext)) {
                            // In this method both error branches restore the content view, so
                            // loading never stays on screen after a failure.
                            mView.showDataError("没有网络连接,请检查网络!");
                            mView.showContentView();
                        } else {
                            mView.showDataError("更改用户密码异常:" + throwable.getMessage());
                            mView.showContentView();
                            Log.e("zqerror", "更改用户密码异常:" + throwable.getMessage());
                        }
                    }
                }));
    }

    /**
     * Requests an email verification code: the empty check runs before the format check, so an
     * empty address gets the empty-field message.
     */
    @Override
    public void sendEmailCode(String email, String status) {
        if (TextUtils.isEmpty(email)) {
            mView.showDataError("邮箱不能为空!");
            return;
        }

        // Email format is checked with PhoneUtil.isEmail.
        if (!PhoneUtil.isEmail(email)) {
            mView.showDataError("邮箱格式错误!");
            return;
        }

        //显示正在加载的框
        mView.showLoadingView();
        //参数整理
        //重置参数
        ParameterUtils.resetParams();
        ParameterUtils.putParams("email", email);
        ParameterUtils.putParams("status", status);

        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();

        addSubscription(changeUserInfoModel.sendEmailCode(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), email, status)
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        // On success the server message is passed to sendEmailCodeNum, the email
                        // counterpart of sendCodeNum.
                        if (entity.isSuccess()) {
                            mView.showContentView();
                            mView.sendEmailCodeNum(entity.getMessage());
                        } else {
                            mView.showDataError(entity.getMessage());
                            mView.showContentView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //判断网络
                        if (!NetWorkUtils.isWifiByType(mContext)) {
                            mView.showDataError("没有网络连接,请检查网络!");
                        } else {
                            mView.showDataError("发送邮箱验证码异常:" + throwable.getMessage());
                            mView.showContentView();
                            Log.e("zqerror", "发送邮箱验证码异常:" + throwable.getMessage());
                        }
                    }
                }));
    }

    /**
     * Binds a new phone number for the current user after confirming the old code; no local
     * validation or loading view precedes the request.
     */
    @Override
    public void bindingPhoneNumNew(String mobile, String code, String oldCode) {
        //参数整理
        ParameterUtils.resetParams();
        ParameterUtils.putParams("mobile", mobile);
        ParameterUtils.putParams("code", code);
        // Unlike bindingEmailNum, oldCode is put into the signed map even when null.
        ParameterUtils.putParams("oldCode", oldCode);
        ParameterUtils.putParams("userId", userId);

        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();

        addSubscription(changeUserInfoModel.bindingPhoneNumNew(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), mobile, code, oldCode, userId)
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        if (entity.isSuccess()) {
                            mView.showContentView();
                            //请求成功
                            mView.applyResult();
                            // After applyResult, an empty string is also passed to showDataError.
                            mView.showDataError("");
                        } else {
                            mView.showEmptyView(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //判断网络
                        if (!NetWorkUtils.isWifiByType(mContext)) {
                            mView.showDataError("没有网络连接,请检查网络!");
                        } else {
                            mView.showDataError("绑定手机号异常:" + throwable.getMessage());
                            mView.showContentView();
                            Log.e("zqerror", "绑定手机号异常:" + throwable.getMessage());
                        }
                    }
                }));
    }

}
