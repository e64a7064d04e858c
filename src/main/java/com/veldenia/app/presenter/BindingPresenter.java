/*
 * Shows and changes the user's QQ and WeChat bindings. queryUserBundling loads the current
 * bindings. bindingWith signs in on the platform through ShareSDK, and its listener hands the
 * platform id and nickname to userBundling on the main thread, which sends them to the server.
 * unBinding removes one binding. Each request fills the shared ParameterUtils map, signs it and
 * sends the same values as fields, and each answer goes to the view.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.BindingContract;
import com.veldenia.app.model.BindingModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * The user's QQ / WeChat bindings. Binding first signs in on the platform through ShareSDK, as
 * log-in does, then sends the platform identity; the app types are "QQ" and "WEIXIN".
 */
public class BindingPresenter extends BasePresenter<BindingContract.View> implements BindingContract.Presenter {

    private final BindingModel bindingModel = new BindingModel();
    /** ShareSDK may answer on another thread; the view is touched on the main thread only. */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BindingPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the user id stored in preferences as an int, converted to its decimal string.
     */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void queryUserBundling() {
        if (!checkNetWork(mContext)) {
            mView.showNetErrorView();
            return;
        }
        // Only this query shows the loading view. The content view replaces it on any answer.
        mView.showLoadingView();
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(bindingModel.queryUserBundling(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), userId)
                .subscribe(entity -> {
                    mView.showContentView();
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取绑定信息异常:" + throwable.getMessage());
                    mView.showRetryView();
                }));
    }

    /** platform: the ShareSDK name (QQ.NAME or Wechat.NAME); like log-in, WeChat sends its unionid. */
    @Override
    public void bindingWith(String platform) {
        // Any platform name other than "QQ" is treated as WeChat, so a third platform would be
        // sent as "WEIXIN".
        String appType = TextUtils.equals(platform, "QQ") ? "QQ" : "WEIXIN";
        Platform plat = ShareSDK.getPlatform(platform);
        plat.SSOSetting(false);
        // The listener is set before authorize is called, because authorize starts the sign-in
        // that reports to it.
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                // For QQ the platform user id is sent. For WeChat the "unionid" value from the
                // platform's stored data is sent.
                String appId = appType.equals("QQ") ? p.getDb().getUserId() : p.getDb().get("unionid");
                String nickName = p.getDb().getUserName();
                // The callback may run off the main thread, so the request and its view updates
                // are posted to the main looper.
                handler.post(() -> userBundling(appType, appId, nickName));
            }

            @Override
            public void onError(Platform p, int action, Throwable t) {
                // Sign-in errors are also posted to the main thread before they reach the view.
                handler.post(() -> mView.showDataError("授权失败:" + t.getMessage()));
            }

            // If the user cancels the sign-in, nothing happens and the view gets no message.
            @Override
            public void onCancel(Platform p, int action) {
            }
        });
        // This call only starts the sign-in. The result arrives later through the listener above.
        plat.authorize();
    }

    /**
     * Called only from the sign-in callback, on the main thread. cusName is the platform nickname,
     * and the view also receives it on success.
     */
    private void userBundling(String appType, String appId, String cusName) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("appType", appType);
        ParameterUtils.putParams("appId", appId);
        ParameterUtils.putParams("cusName", cusName);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(bindingModel.userBundling(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), userId, appType, appId, cusName)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        // The view gets the app type and nickname, not the server answer.
                        mView.onBindingSuccess(appType, cusName);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("绑定失败:" + throwable.getMessage())));
    }

    /** type: "QQ" or "WEIXIN"; result: what the user confirmed in the unbind popup. */
    @Override
    public void unBinding(String type, String result) {
        // result is passed through unchanged and is one of the signed fields.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("appType", type);
        ParameterUtils.putParams("result", result);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(bindingModel.unBundling(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), userId, type, result)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.onUnBindingSuccess(entity, type);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("解绑失败:" + throwable.getMessage())));
    }
}
