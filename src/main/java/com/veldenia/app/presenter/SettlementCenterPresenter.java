/*
 * Loads one page of an agent's settlement list for the settlement-center screen and sends the
 * reply to the view. querySettlementList first checks the network through NetWorkUtils. It then
 * fills the shared static ParameterUtils map, signs it and calls the model with the sign and the
 * map's timestamp. The reply picks one of four view outcomes by success flag, list emptiness and
 * whether the page is the first. A thrown error shows a message and restores the content view.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.SettlementCenterContract;
import com.veldenia.app.entity.SettlementListEntity;
import com.veldenia.app.model.SettlementCenterModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NetWorkUtils;
import com.veldenia.app.util.ParameterUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class SettlementCenterPresenter extends BasePresenter<SettlementCenterContract.View> implements SettlementCenterContract.Presenter {
    private final SettlementCenterModel settlementCenterModel;
    private final Context mContext;
    public  SettlementCenterPresenter(Context context) {        //拿到上下文
        this.mContext=context ;
        settlementCenterModel = new SettlementCenterModel();
    }
    @Override
    public void querySettlementList(String agentId,String currentPage) {
        // When this check fails the view shows its network error view and nothing is sent.
        if (!NetWorkUtils.isWifiByType(mContext)){
            mView.showNetErrorView();
            return;
        }
        // ParameterUtils is static and shared by every presenter, so it is reset before both
        // fields are put. The map and sign are read only after both puts, and the timestamp sent
        // comes from that same signed map.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("agentId",agentId);
        ParameterUtils.putParams("currentPage",currentPage);
        // Parsed before subscribing so the callbacks can tell page 1 from later pages; a
        // non-numeric currentPage throws here, before any request.
        final int page = Integer.parseInt(currentPage);
        TreeMap<String, String> paramsMap=ParameterUtils.getParamsMap();
        addSubscription(settlementCenterModel.querySettlementList(
                Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(paramsMap),
                paramsMap.get(Constant.TIME_STAMP),
                agentId,
                currentPage
        )
                .subscribe(new Consumer<SettlementListEntity>() {
                    @Override
                    public void accept(SettlementListEntity entity) throws Exception {
                        // Example: a successful reply with an empty list on currentPage "3" skips
                        // this branch and takes the next, calling applyResult; the same reply on
                        // "1" shows the empty view; a failed reply on any page shows its message.
                        if (entity.isSuccess()&&entity.getEntity().getSettlementList()!=null&&entity.getEntity().getSettlementList().size()!=0){
                            mView.showContentView();
                            mView.showDataSuccess(entity);
                        }else if (entity.isSuccess()&&(entity.getEntity().getSettlementList()==null||entity.getEntity().getSettlementList().size()==0)&&page!=1){
                            mView.applyResult();
                        }else if (entity.isSuccess()&&(entity.getEntity().getSettlementList()==null||entity.getEntity().getSettlementList().size()==0)&&page==1){
                            mView.showEmptyView("没有累计结算的明细");
                        }else {
                            mView.showDataError(entity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showDataError("查询累计结算周期列表异常:"+throwable.getMessage());
                        Log.e("zqerror","查询累计结算周期列表异常:"+throwable.getMessage());
                        mView.showContentView();
                    }
                }));
    }

}
