/*
 * Sends the user's application to become a promoter. After a network check it puts the stored user
 * id into the static ParameterUtils parameters, signs the map and sends the id with its time
 * stamp, handling the answer on the main thread.
 */
package com.veldenia.app.presenter;

import android.content.Context;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.constant.Address;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

/**
 * Applies for the user to become a promoter (agent); the promotion centre opens once the
 * application is approved.
 */
public class PrePromotionCenterPresenter extends BasePresenter<BaseViewI<PublicEntity>> {

    public PrePromotionCenterPresenter(Context context) {
        this.mContext = context;
    }

    public void applyAgentUser() {
        // Offline, the view gets a fixed no-network error rather than the network-error view, and
        // nothing is sent.
        if (!checkNetWork(mContext)) {
            mView.showDataError("没有网络连接,请检查网络!");
            return;
        }
        String userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi().applyAgentUser(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Success passes the entity to the view; a refusal shows the server's message,
                    // and a request error shows a fixed prefix with the exception's message.
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("申请推广员失败:" + throwable.getMessage())));
    }
}
