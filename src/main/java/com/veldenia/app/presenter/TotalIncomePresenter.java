/*
 * Loads the current user's income records and shows them, an empty view, or an error. The user id
 * comes from preferences and is the only parameter in the signed ParameterUtils set. A missing
 * network switches to the net-error view, and a failed request switches to the retry view.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.TotalIncomeContract;
import com.veldenia.app.model.TotalIncomeModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import java.util.TreeMap;

public class TotalIncomePresenter extends BasePresenter<TotalIncomeContract.View> implements TotalIncomeContract.Presenter {

    private final TotalIncomeModel totalIncomeModel = new TotalIncomeModel();

    public TotalIncomePresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void getIncomeList() {
        if (!checkNetWork(mContext)) {
            mView.showNetErrorView();
            return;
        }
        // The loading view shown here is replaced by the content, empty or retry view when the
        // reply or failure arrives.
        mView.showLoadingView();
        String userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(totalIncomeModel.getIncomeList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId)
                .subscribe(entity -> {
                    // An unsuccessful reply restores the content view before showing the server's
                    // message.
                    if (!entity.isSuccess()) {
                        mView.showContentView();
                        mView.showDataError(entity.getMessage());
                    } else if (entity.getEntity() == null || entity.getEntity().isEmpty()) {
                        mView.showEmptyView("暂无收益明细");
                    } else {
                        mView.showContentView();
                        mView.showDataSuccess(entity);
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取收益明细异常:" + throwable.getMessage());
                    mView.showRetryView();
                }));
    }
}
