/*
 * Loads a page of past live sessions for a given year, month and date, and books an open session
 * for the stored user. Both requests clear and fill the shared ParameterUtils parameters, sign the
 * resulting map and send it through HistoryLiveModel, registering the subscription with
 * addSubscription. userId is read from preferences once, when the presenter is built. For the
 * list, applyResult is called when there is no network, when a later page comes back empty and
 * when the call throws; it is not called on a server refusal.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.HistoryLiveListContract;
import com.veldenia.app.entity.FreeLiveEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.model.HistoryLiveModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NetWorkUtils;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

/**
 * 描述: 历史直播
 */

public class HistoryLiveListPresenter extends BasePresenter<HistoryLiveListContract.View> implements HistoryLiveListContract.Presenter  {
    private Context mContext;
    private HistoryLiveModel model;
    public boolean isMore=true;

    private String userId;


    public HistoryLiveListPresenter(Context mContext) {
        this.mContext = mContext;
        model=new HistoryLiveModel();
        userId=String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));

    }

    @Override
    public void getHistoryList(String year, String date, String month, String currentPage) {
        // Without a network the call stops before touching the shared parameters.
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showNetErrorView();
            mView.applyResult();
            return;
        }

        ParameterUtils.resetParams();
        ParameterUtils.putParams("year",String.valueOf(year));
        ParameterUtils.putParams("date",String.valueOf(date));
        ParameterUtils.putParams("month",String.valueOf(month));
        ParameterUtils.putParams("userId",String.valueOf(userId));
        ParameterUtils.putParams("currentPage",String.valueOf(currentPage));
        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();

        String sign = ParameterUtils.getSign(treeMap);
        addSubscription(model.getHistoryLiveList(Address.AUTHORIZATION_CODE,sign,
                treeMap.get(Constant.TIME_STAMP),year,date,month,userId,currentPage).subscribe(new Consumer<FreeLiveEntity>() {
            @Override
            public void accept(FreeLiveEntity liveEntity) throws Exception {


                // A null entity is treated like a refusal. The page number checked is the one in
                // the response, not the currentPage argument. Page 1 is always passed on, even
                // with an empty list, so a first load can show an empty result; later pages are
                // passed on only when their list has items. Example: pageNum 3 with an empty list
                // only calls applyResult.
                if(liveEntity.isSuccess() && liveEntity.getEntity() != null){
                    if(liveEntity.getEntity().getPageNum()==1){
                        mView.showContentView();
                        mView.showDataSuccess(liveEntity);
                    }else if(liveEntity.getEntity().getList()!=null &&
                            !liveEntity.getEntity().getList().isEmpty()) {
                        mView.showContentView();
                        mView.showDataSuccess(liveEntity);
                    }else {
                        mView.applyResult();
                    }
                }else {
                    mView.showRetryView();
                    mView.showDataError(liveEntity.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showRetryView();
                mView.showDataError("获取历史直播失败");
                Log.e("zqerror","获取历史直播异常:" + throwable.getMessage());
                mView.applyResult();
            }
        }));

    }

    @Override
    public void reservation(String openId) {
        // Unlike getHistoryList, a missing network here only shows the network error view;
        // applyResult is not called.
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showNetErrorView();
            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("openId", openId);
        ParameterUtils.putParams("userId", userId);


        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();

        String sign = ParameterUtils.getSign(treeMap);


        addSubscription(model.saveCourseOpenBespeak(Address.AUTHORIZATION_CODE, sign, treeMap.get(Constant.TIME_STAMP), openId,userId)
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity publicEntity) throws Exception {
                        // The content view is restored before either outcome is reported, so a
                        // refusal only adds the server message on top of it.
                        mView.showContentView();
                        if (publicEntity.isSuccess()) {
                            mView.showReservationSuccess(publicEntity);
                        } else {
                            mView.showDataError(publicEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A thrown error is logged, and the user gets a fixed message.
                        Log.e("zqerror", "预约直播异常:" + throwable.getMessage());
                        mView.showContentView();
                        mView.showDataError("预约直播失败");

                    }
                }));
    }

}
