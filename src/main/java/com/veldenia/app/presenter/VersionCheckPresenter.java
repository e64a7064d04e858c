/*
 * Sends one signed version request with no other fields when the network is up, and routes the
 * reply to the view held by BasePresenter. The subscription is handed to addSubscription.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.VersionCheckContract;
import com.veldenia.app.model.VersionCheckModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;

import java.util.TreeMap;

/**
 * Asks the server for the newest app version; the screens compare it with their own.
 */
public class VersionCheckPresenter extends BasePresenter<VersionCheckContract.View> implements VersionCheckContract.Presenter {
    private final VersionCheckModel versionCheckModel = new VersionCheckModel();

    public VersionCheckPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void checkVersion() {
        // Without a network the request is skipped, and the view hears nothing at all: neither
        // success nor error.
        if (!checkNetWork(mContext)) {
            return;
        }
        // noParams prepares ParameterUtils' parameters, and getParamsMap returns them. The sign
        // and the time stamp sent below are both taken from that one map, so they stay consistent.
        ParameterUtils.noParams();
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(versionCheckModel.checkVersion(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP))
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                    } else {
                        // A refused reply reaches the view as its message. A thrown error is only
                        // logged, so the view gets no callback in that case.
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> Log.e("zqerror", "检查版本更新异常:" + throwable.getMessage())));
    }
}
