/*
 * Loads settlement account data for the current user: the available income for an account type and
 * the settlement income details. Both methods stop at the network error view when NetWorkUtils
 * reports no connection. Otherwise they reset and fill ParameterUtils, sign the map and subscribe
 * to SettlementAccountModel through addSubscription. Accepted replies go to showDataSuccess or
 * showSettlementDataSuccess, and refusals go to showDataError with the server message. Every error
 * is logged and shown as the retry view.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.SettlementAccountContract;
import com.veldenia.app.entity.SettlementIncomeEntity;
import com.veldenia.app.model.SettlementAccountModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NetWorkUtils;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class SettlementAccountPresenter extends BasePresenter<SettlementAccountContract.View> implements SettlementAccountContract.Presenter {
    private final SettlementAccountModel settlementAccountModel;
    private final Context mContext;
    private final String userId;

    public SettlementAccountPresenter(Context context) {
        this.mContext = context;
        settlementAccountModel = new SettlementAccountModel();
        // The user id is read once from preferences under Constant.USERIDKEY and kept as a string
        // for both requests.
        userId = String.valueOf(PreferencesUtils.getInt(context, Constant.USERIDKEY));
    }

    @Override
    public void countAvailableIncome(String accountType) {
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showNetErrorView();
            return;
        }
        // The signed map holds userId and accountType, the same values that are passed to the
        // model call.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("accountType", accountType);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();

        addSubscription(settlementAccountModel.countAvailableIncome(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, accountType).subscribe(bean -> {
            if (bean.isSuccess()) {
                mView.showDataSuccess(bean);
            } else {
                mView.showDataError(bean.getMessage());
            }
        }, e -> {
            Log.e("zqerror", "结算账户,计算价格异常::" + e.getMessage());
            mView.showRetryView();
        }));
    }

    @Override
    public void settlementIncomeInfo(String accountType, String settlementFrom) {
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showNetErrorView();
            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("accountType", accountType);
        // settlementFrom is added after accountType, so the sign covers three fields here instead
        // of two, and the same three values go to the model.
        ParameterUtils.putParams("settlementFrom", settlementFrom);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(settlementAccountModel.settlementIncomeInfo(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP), userId, accountType, settlementFrom)
                .subscribe(new Consumer<SettlementIncomeEntity>() {
                    @Override
                    public void accept(SettlementIncomeEntity settlementIncomeEntity) throws Exception {
                        if (settlementIncomeEntity.isSuccess()) {
                            mView.showSettlementDataSuccess(settlementIncomeEntity);
                        } else {
                            mView.showDataError(settlementIncomeEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "结算账户,计算价格异常::" + throwable.getMessage());
                        mView.showRetryView();
                    }
                }));
    }
}
