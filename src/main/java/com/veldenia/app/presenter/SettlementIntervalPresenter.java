/*
 * Serves the settlement-interval screen with two requests: settlementInfoList loads one page of
 * items under a settlement, and findSettlementById loads that settlement's own data. Both check
 * the network first, rebuild the shared static ParameterUtils map, sign it and pass the sign and
 * the map's timestamp to SettlementIntervalModel. Replies go to the view through the contract's
 * callbacks, and each subscription is handed to addSubscription from BasePresenter.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.SettlementIntervalContract;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.model.SettlementIntervalModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NetWorkUtils;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class SettlementIntervalPresenter extends BasePresenter<SettlementIntervalContract.View> implements SettlementIntervalContract.Presenter {
    private final SettlementIntervalModel settlementIntervalModel;
    private final Context mContext;
    public  SettlementIntervalPresenter(Context context) {        //拿到上下文
        this.mContext=context ;
        settlementIntervalModel = new SettlementIntervalModel();
    }

    @Override
    public void settlementInfoList(String settlementId, String currentPage) {
        // On failure only the network error view is shown and no request is made.
        if (!NetWorkUtils.isWifiByType(mContext)){
            mView.showNetErrorView();
            return;
        }
        // The static map is cleared first so fields from another request are not signed; both
        // fields must be put before the map is read and signed.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("settlementId",settlementId);
        ParameterUtils.putParams("currentPage",currentPage);
        // The parsed page lets the callback tell the first page from later ones; a non-numeric
        // currentPage throws here, before any request.
        final int page = Integer.parseInt(currentPage);
        TreeMap<String, String> paramsMap=ParameterUtils.getParamsMap();
        addSubscription(settlementIntervalModel.settlementInfoList(
                Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP),
                settlementId,
                currentPage
        )
                .subscribe(bean->{
                    // A null entity counts as a failure and shows the reply's message. Otherwise
                    // the content view is shown before the list is checked, so it is visible in
                    // every success case.
                    if (bean.isSuccess()&&bean.getEntity()!=null){
                        mView.showContentView();
                        // On page 1 an empty or null list means there are no items, so the empty
                        // view is shown; on later pages applyResult is called instead, e.g. page 4
                        // with no items.
                        if (page==1){
                            if (bean.getEntity().getList()!=null&&!bean.getEntity().getList().isEmpty()){
                                mView.showSettlementListData(bean);
                            }else {
                                mView.showEmptyView("没有累计结算的明细");
                            }
                        }else {
                            if (bean.getEntity().getList()!=null&&!bean.getEntity().getList().isEmpty()){
                                mView.showSettlementListData(bean);
                            }else {
                                mView.applyResult();
                            }
                        }
                    }else {
                        mView.showDataError(bean.getMessage());
                    }
                },e->{
                    mView.showDataError("获取结算周期下列表异常:"+e.getMessage());
                    Log.e("zqerror","获取结算周期下列表异常:"+e.getMessage());
                    mView.showContentView();
                }));
    }

    @Override
    public void findSettlementById(String settlementId) {
        // The user id is read from preferences as an int and turned into a string, e.g. 42 becomes
        // "42"; this happens before the network check.
        String userId=String.valueOf(PreferencesUtils.getInt(mContext,Constant.USERIDKEY));
        if (!NetWorkUtils.isWifiByType(mContext)){
            mView.showNetErrorView();
            return;
        }
        // Only settlementId goes into the signed map; userId is passed to the model but is not
        // part of the sign.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("settlementId",settlementId);
        TreeMap<String, String> paramsMap=ParameterUtils.getParamsMap();
        addSubscription(settlementIntervalModel.findSettlementById(
                Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP),
                settlementId,
                userId
        )
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity entity) throws Exception {
                        if (entity.isSuccess()){
                            // The success path calls showDataSuccess without showContentView; only
                            // the error callback restores the content view.
                            mView.showDataSuccess(entity);
                        }else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The view gets a fixed message, while the throwable's text goes only to
                        // the log.
                        mView.showDataError("结算周期:上部数据获取异常");
                        Log.e("zqerror","结算周期:上部数据获取异常:"+throwable.getMessage());
                        mView.showContentView();
                    }
                }));
    }
}
