/*
 * Loads the article categories and then pages of articles for one category. Both methods clear the
 * shared ParameterUtils parameters, build a sorted map, sign it and send it through
 * InformationListModel, with the subscription registered by addSubscription. Type loading takes no
 * arguments, and the page request sends a page number and a type id; neither sends the stored user
 * id.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.InformationListContract;
import com.veldenia.app.entity.InformationDataListEntity;
import com.veldenia.app.entity.InformationTypeListEntity;
import com.veldenia.app.model.InformationListModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NetWorkUtils;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.TimeUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

/**
 * 描述:学业信息列表界面
 */

public class InformationListPresenter extends BasePresenter<InformationListContract.View> implements InformationListContract.Presenter {


    private final Context mContext;
    private final InformationListModel informationListModel;
    private final String userId;

    public InformationListPresenter(Context mContext) {
        this.mContext = mContext;
        informationListModel = new InformationListModel();
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    /**
     * 获取学业信息文章类别列表
     */
    @Override
    public void getTypeList() {
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showNetErrorView();
            return;
        }

        // With no request fields, the map gets the authorization code under PRIVATEKEY and the
        // current time under TIME_STAMP here, before signing, so both are part of what is signed;
        // the timestamp sent is read back from the map and so matches the signed one.
        ParameterUtils.resetParams();
        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();
        treeMap.put(Constant.PRIVATEKEY, Address.AUTHORIZATION_CODE);
        treeMap.put(Constant.TIME_STAMP, TimeUtils.getCurrentTimeString());
        String sign = ParameterUtils.getSign(treeMap);
        addSubscription(informationListModel.getTypeList(Address.AUTHORIZATION_CODE, sign, treeMap.get(Constant.TIME_STAMP)).subscribe(new Consumer<InformationTypeListEntity>() {
            @Override
            public void accept(InformationTypeListEntity informationListEntity) throws Exception {
                if (informationListEntity.isSuccess()) {
                    mView.showContentView();
                    mView.showTypeListSuccess(informationListEntity);
                } else {
                    mView.showDataError(informationListEntity.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("zqerror", "查询学业信息异常:" + throwable.getMessage());
                mView.showRetryView();
            }
        }));
    }

    /**
     * 获取学业信息文章列表
     *
     * @param currentPage 当前页
     * @param typeId      文章类型
     * @param currentPageNum 当前页码
     */
    @Override
    public void getDataList(String currentPage, String typeId, final int currentPageNum) {
        // A missing network stops the call before the shared parameters are reset.
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showNetErrorView();
            return;
        }

        ParameterUtils.resetParams();
        // The currentPage string is what gets signed and sent; currentPageNum is only used below
        // to decide how an empty page is shown.
        ParameterUtils.putParams("currentPage", currentPage);
        ParameterUtils.putParams("typeId", typeId);

        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();

        String sign = ParameterUtils.getSign(treeMap);

        addSubscription(informationListModel.getDataList(Address.AUTHORIZATION_CODE, sign, treeMap.get(Constant.TIME_STAMP), currentPage, typeId)
                .subscribe(new Consumer<InformationDataListEntity>() {
                    @Override
                    public void accept(InformationDataListEntity informationDataListEntity) throws Exception {
                        if (informationDataListEntity.isSuccess()) {
                            // && binds tighter than ||, so this reads (entity present and list not
                            // empty) or first page. Example: page 1 with an empty list still shows
                            // content and passes the result on, so the view can show an empty
                            // list; page 2 with an empty list shows the no-more message instead.
                            if (informationDataListEntity.getEntity() != null && informationDataListEntity.getEntity().getList()
                                    .size() != 0 || currentPageNum == 1) {
                                mView.showContentView();
                                mView.showDataListSuccess(informationDataListEntity);
                            } else {
                                mView.showDataError("没有更多资讯");
                            }
                        } else {
                            mView.showDataError(informationDataListEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("zqerror", "查询学业信息异常:" + throwable.getMessage());
                        mView.showRetryView();
                    }
                }));
    }
}
