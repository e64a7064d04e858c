/*
 * Handles account login, third-party login through ShareSDK, and an update of a user's baby
 * profile fields. Account login and the profile update sign their parameters through
 * ParameterUtils and report to the View. Third-party login is split into steps: loginWith records
 * the platform type and starts ShareSDK authorization, and the listener posts the outcome as a
 * Message to a main-looper Handler. handleMessage then stores the user name, icon and app id in
 * fields before calling loginBinding. tryLoginBinding repeats that binding from the stored fields,
 * so it needs a completed authorization first.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.LoginContract;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.model.LoginModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NetWorkUtils;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.ToastUtil;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.TreeMap;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter, Handler.Callback {
    private final Context mContext;
    /**
     * Message codes posted by the ShareSDK listener. handleMessage acts on MSG_COMPLETE and
     * MSG_ERROR; MSG_CANCEL matches no case, so a cancelled authorization does nothing.
     */
    private static final int MSG_CANCEL = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_COMPLETE = 3;
    /**
     * Bound to the main looper with this presenter as its callback, so handleMessage runs on the
     * main thread whichever thread the listener calls back on.
     */
    private Handler handler;
    LoginModel loginModel=new LoginModel();

    public LoginPresenter(Context context) {
        this.mContext = context;
        handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public void updateUserInfo(String userId, String babyEnglishLevel, String babyBirthday, String babyGender, String babyName) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("babyEnglishLevel", babyEnglishLevel);
        ParameterUtils.putParams("babyBirthday", babyBirthday);
        ParameterUtils.putParams("babyGender", babyGender);
        ParameterUtils.putParams("babyName", babyName);

        // Profile fields that are not being changed are put as empty strings. This keeps the
        // signed map matching the five empty values passed by position to updateUserInfo below.
        ParameterUtils.putParams("nickname", "");
        ParameterUtils.putParams("realName", "");
        ParameterUtils.putParams("gender", "");
        ParameterUtils.putParams("birthday", "");
        ParameterUtils.putParams("userInfo", "");

        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();
        Flowable<PublicEntity> flowable = loginModel.updateUserInfo(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(treeMap), treeMap.get(Constant.TIME_STAMP), userId, "", "", "", "",
                "", babyEnglishLevel, babyBirthday, babyGender, babyName);
        Disposable disposable = flowable.subscribe(new Consumer<PublicEntity>() {
            @Override
            public void accept(PublicEntity updateInfo_entity) throws Exception {
                if (updateInfo_entity.isSuccess()) {
                    mView.updateUserInfoSuccess();
                } else {
                    mView.showDataError(updateInfo_entity.getMessage());
                }
                // The content view is restored after both a success and a server-reported failure.
                mView.showContentView();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable s) throws Exception {
                // On a transport error, a failed network check shows a no-network message.
                // Otherwise the view returns to content with a generic update-failed message, and
                // the cause is logged.
                if (!NetWorkUtils.isWifiByType(mContext)) {
                    mView.showDataError("没有网络连接,请检查网络!");
                } else {
                    mView.showContentView();
                    mView.showDataError("修改用户信息失败,请稍后重试!");
                    Log.e("zqerror", "修改个性签名异常:" + s.getMessage());
                }
            }
        });
        addSubscription(disposable);
    }

    @Override
    public void login(String account, String password) {
        // The network check runs before input validation, so an offline attempt with an empty
        // account still gets the no-network message. The loading view is shown only after both
        // checks pass.
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showContentView();
            mView.showDataError("无网络连接!请检查网络!");
            return;
        }

        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            mView.showDataError("账号或密码不能为空");
            return;
        }
        mView.showLoadingView();

        ParameterUtils.resetParams();
        ParameterUtils.putParams("account", account);
        ParameterUtils.putParams("userPassword", password);
        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();
        Flowable<PublicEntity> flowable = loginModel.logIn(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(treeMap),
                treeMap.get(Constant.TIME_STAMP), account, password);
        Disposable disposable = flowable.subscribe(new Consumer<PublicEntity>() {
            @Override
            public void accept(PublicEntity entity) throws Exception {
                // Both outcomes pass the whole entity to the view and then leave the loading
                // state.
                if (entity.isSuccess()) {
                    mView.onLoginSuccess(entity);
                    mView.showContentView();
                } else {
                    mView.onLoginFailure(entity);
                    mView.showContentView();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable s) throws Exception {
                mView.showDataError("登录异常");
                mView.showContentView();
                Log.e("zqerror", "登录异常:" + s.getMessage());
            }
        });
        addSubscription(disposable);
    }

    @Override
    public void loginWith(String platform) {
        // Any platform name other than QQ is treated as WEIXIN; handleMessage later reads type to
        // choose which id field to use.
        if (TextUtils.equals(platform, "QQ")) {
            type = "QQ";
        } else {
            type = "WEIXIN";
        }
        Platform plat = ShareSDK.getPlatform(platform);
        plat.SSOSetting(false);
        // Each callback only wraps its result in a Message: the error callback carries the
        // Throwable, and the others carry the Platform.
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Message msg = new Message();
                msg.what = MSG_COMPLETE;
                msg.arg2 = i;
                msg.obj = platform;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Message msg = new Message();
                msg.what = MSG_ERROR;
                msg.arg2 = i;
                msg.obj = throwable;
                handler.sendMessage(msg);
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Message msg = new Message();
                msg.what = MSG_CANCEL;
                msg.arg2 = i;
                msg.obj = platform;
                handler.sendMessage(msg);
            }
        });
        plat.authorize();
    }

    /**
     * Returning false lets the plain Handler's own handleMessage run as well, as Handler.Callback
     * defines.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_COMPLETE: {
                Platform platform = (Platform) message.obj;
                Log.e("wtf", "MSG_COMPLETE");
                Log.e("wtf", "getUserId" + platform.getDb().getUserId());
                Log.e("wtf", "getUserName" + platform.getDb().getUserName());
                Log.e("wtf", "getUserIcon" + platform.getDb().getUserIcon());
                Log.e("wtf", "unionid" + platform.getDb().get("unionid"));
                userName = platform.getDb().getUserName();
                userIcon = platform.getDb().getUserIcon();
                // For QQ the platform user id becomes appId; on the WEIXIN path the stored unionid
                // value is used.
                if (type.equals("QQ")) {
                    appId = platform.getDb().getUserId();
                } else {
                    appId = platform.getDb().get("unionid");
                }

                // The values are kept in fields before binding so that tryLoginBinding can send
                // the same request again later.
                loginBinding(type, appId, userName, userIcon);


                break;
            }
            case MSG_ERROR: {
                Throwable throwable = (Throwable) message.obj;
                // An authorization error is shown as a long toast with the cause's message, and
                // nothing is sent to the View.
                ToastUtil.showLong("登录失败:" + throwable.getMessage());
                throwable.printStackTrace();
                break;
            }

        }
        return false;
    }

    /**
     * type is set by loginWith; appId, userName and userIcon are set by handleMessage and stay
     * null until an authorization completes.
     */
    private String type;
    private String appId, userName, userIcon;

    private void loginBinding(String app_type, String app_id, String cus_name, String avatar) {
        // When offline, the binding request is skipped with an error message and no loading view
        // is shown.
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showDataError("无网络连接!");
            return;
        }

        if (mView != null) {
            mView.showLoadingView();
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("appType", app_type);
        ParameterUtils.putParams("appId", app_id);
        ParameterUtils.putParams("cusName", cus_name);
        ParameterUtils.putParams("avatar", avatar);

        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();
        Flowable<PublicEntity> loginFlowable = loginModel.loginBinding(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(treeMap),
                treeMap.get(Constant.TIME_STAMP), app_type, app_id, cus_name, avatar);
        Disposable disposable = loginFlowable.subscribe(publicEntity -> {
            // The loading view is cleared before the outcome is checked. On success the entity is
            // passed on together with the app type.
            mView.showContentView();
            if (publicEntity.isSuccess()) {
                mView.onLoginWithSuccess(publicEntity, app_type);
            } else {
                mView.showDataError(publicEntity.getMessage());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable s) throws Exception {
                mView.showDataError("第三方登录异常");
                mView.showContentView();
                Log.e("zqerror", "第三方登录异常:" + s.getMessage());
            }
        });
        addSubscription(disposable);
    }

    /**
     * Sends the binding again with the values stored by the last completed authorization; before
     * one completes, appId, the user name and the icon are null.
     */
    public void tryLoginBinding() {
        loginBinding(type, appId, userName, userIcon);
    }

}
