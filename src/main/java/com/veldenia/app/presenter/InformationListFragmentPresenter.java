/*
 * Fetches the article list for one article id and hands it to the fragment's view. The request
 * clears and fills the shared ParameterUtils parameters, signs the sorted map and sends it through
 * InformationListFragmentModel, registering the subscription with addSubscription. Only articleId
 * is signed and sent; no user or session id is added.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.InformationListFragmentContract;
import com.veldenia.app.entity.InformationListEntity;
import com.veldenia.app.model.InformationListFragmentModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NetWorkUtils;
import com.veldenia.app.util.ParameterUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

/**
 * 描述:资讯列表界面
 */

public class InformationListFragmentPresenter extends BasePresenter<InformationListFragmentContract.View> implements InformationListFragmentContract.Presenter {


    private final Context mContext;
    private final InformationListFragmentModel informationListModel;

    public InformationListFragmentPresenter(Context mContext) {
        this.mContext = mContext;
        informationListModel = new InformationListFragmentModel();
    }

    /**
     * 获取资讯列表
     *
     * @param articleId 文章Id
     */
    @Override
    public void getInformationList(String articleId) {
        // A missing network ends the call before the shared parameters are reset.
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showNetErrorView();
            return;
        }

        ParameterUtils.resetParams();

        ParameterUtils.putParams("articleId", articleId);


        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();

        String sign = ParameterUtils.getSign(treeMap);

        addSubscription(informationListModel.getInformationListData(Address.AUTHORIZATION_CODE, sign, treeMap.get(Constant.TIME_STAMP),
                articleId).subscribe(new Consumer<InformationListEntity>() {
            @Override
            public void accept(InformationListEntity informationListEntity) throws Exception {
                // A server refusal only shows its message and leaves the current view state as it
                // is, while a thrown error is logged and switches to the retry view.
                if (informationListEntity.isSuccess()) {
                    mView.showContentView();
                    mView.showDataSuccess(informationListEntity);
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
}
