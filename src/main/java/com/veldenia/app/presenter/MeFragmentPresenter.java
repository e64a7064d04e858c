/*
 * Fetches the stored user's personal data and agent status for the profile screen through
 * MeFragmentModel. Each request is signed with ParameterUtils and subscribed through
 * addSubscription. Both methods share the userId field. getUserInfo reloads it from preferences
 * and replaces the default ID with 0, while checkAgentUser sends whatever value the field holds.
 * Calling getUserInfo first therefore makes checkAgentUser use that mapped value.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.MeFragmentContract;
import com.veldenia.app.model.MeFragmentModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NetWorkUtils;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import java.util.TreeMap;

public class MeFragmentPresenter extends BasePresenter<MeFragmentContract.View> implements MeFragmentContract.Presenter {
    private final Context mContext;
    private final MeFragmentModel meFragmentModel;
    /**
     * Not final: set from preferences in the constructor and again on each getUserInfo call.
     */
    private int userId;

    public MeFragmentPresenter(Context mContext) {
        this.mContext = mContext;
        meFragmentModel = new MeFragmentModel();
        userId = PreferencesUtils.getInt(mContext, Constant.USERIDKEY);

    }

    @Override
    public void getUserInfo() {
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showDataError("网络连接错误,请检查网络");
            mView.showContentView();
            return;
        }
        userId = PreferencesUtils.getInt(mContext, Constant.USERIDKEY);
        // A stored ID equal to Constant.USERDEFAULTID is sent as 0, both in the signed params and
        // in the model call.
        if (userId == Constant.USERDEFAULTID) {
            userId = 0;
        }
        // The loading view is shown only after the network check passes, and every later branch,
        // including the failure ones, switches back to the content view.
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(userId));
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(meFragmentModel.getPersonalData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP), String.valueOf(userId)).subscribe(
                publicEntity -> {
                    if (publicEntity.isSuccess()) {
                        mView.showDataSuccess(publicEntity);
                        mView.showContentView();
                    } else {
                        mView.showContentView();
                        mView.showDataError(publicEntity.getMessage());
                    }
                }, throwable -> {
                    // Errors are only logged here; the view returns to content with no message.
                    Log.e("zqerror", "获取个人数据异常:" + throwable.getMessage());
                    mView.showContentView();
                }));
    }

    @Override
    public void checkAgentUser() {
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showDataError("获取推广员状态错误,没有网络连接");
            mView.showContentView();
            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(userId));
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        addSubscription(meFragmentModel.checkAgentUser(Address.AUTHORIZATION_CODE, ParameterUtils
                .getSign(params), params.get(Constant.TIME_STAMP), String.valueOf(userId)).subscribe(booleanBaseBean -> {
            if (booleanBaseBean.isSuccess()) {
                // On success the content view is not shown here, unlike both failure paths of this
                // method.
                mView.showCheckAgentSuccess(booleanBaseBean);
            } else {
                mView.showDataError(booleanBaseBean.getMessage());
            }
        }, throwable -> {
            Log.e("zqerror", "校验推广员状态异常:" + throwable.getMessage());
            mView.showDataError("校验推广员状态失败");
            mView.showContentView();
        }));
    }
}
