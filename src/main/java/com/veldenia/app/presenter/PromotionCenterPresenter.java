/*
 * Loads the promotion centre's figures and its course pages from the server and hands each result
 * to the view. Both requests follow the same path: check the network, fill the ParameterUtils
 * parameters, sign them, and subscribe to the model call through addSubscription. Each reply or
 * failure is routed to a view callback. The parameters live in ParameterUtils rather than in this
 * presenter, so each method builds and signs its map in one synchronous run before subscribing.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.PromotionCenterContract;
import com.veldenia.app.model.PromotionCenterModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;

import java.util.TreeMap;

/**
 * The promotion centre: the agent's figures, and the courses to promote page by page. The two are
 * requested separately and reported through their own callbacks.
 */
public class PromotionCenterPresenter extends BasePresenter<PromotionCenterContract.View> implements PromotionCenterContract.Presenter {
    private final PromotionCenterModel promotionCenterModel = new PromotionCenterModel();

    public PromotionCenterPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void getPopularizeMainData(String userId) {
        // Without a network the whole page is replaced by the net-error view and no request is
        // made.
        if (!checkNetWork(mContext)) {
            mView.showNetErrorView();
            return;
        }
        // The reset comes first because the parameter set is held in ParameterUtils, not here;
        // without it, keys from an earlier request would enter this signature.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        // The timestamp sent is read from the same map the signature was computed over, so the two
        // agree. The user id goes into the map and is also passed as its own argument.
        addSubscription(promotionCenterModel.getPopularizeMainData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId)
                .subscribe(publicEntity -> {
                    // The content view is shown before the outcome is checked, so the loading
                    // state ends whether or not the reply succeeds.
                    mView.showContentView();
                    // A successful reply with no entity is treated as an error and shows the
                    // server's message.
                    if (publicEntity.isSuccess() && publicEntity.getEntity() != null) {
                        mView.setPopularizeMainData(publicEntity);
                    } else {
                        mView.showDataError(publicEntity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取推广中心数据异常:" + throwable.getMessage());
                    mView.showContentView();
                    mView.showDataError("获取推广中心数据失败");
                }));
    }

    /**
     * A page with courses goes to setExtension; an empty page ends the paging (page 1 is still
     * shown, so a refresh clears the list).
     */
    @Override
    public void extension(String userId, String currentPage) {
        // Unlike getPopularizeMainData, a missing network only shows an error message here and
        // leaves the current list on screen.
        if (!checkNetWork(mContext)) {
            mView.showDataError("没有网络连接,请检查网络!");
            return;
        }
        // The page is parsed before the request so the callback can test for page 1. A currentPage
        // that is not a decimal integer throws NumberFormatException here, and nothing is sent.
        final int page = Integer.parseInt(currentPage);
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("currentPage", currentPage);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(promotionCenterModel.extension(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, currentPage)
                .subscribe(extensionEntity -> {
                    if (!extensionEntity.isSuccess() || extensionEntity.getEntity() == null) {
                        mView.showDataError(extensionEntity.getMessage());
                        return;
                    }
                    boolean empty = extensionEntity.getEntity().getList() == null || extensionEntity.getEntity().getList().isEmpty();
                    // Examples: page 2 with items calls setExtension only; page 3 empty calls
                    // applyResult only; page 1 empty calls both.
                    if (!empty || page == 1) {
                        mView.setExtension(extensionEntity);
                    }
                    if (empty) {
                        mView.applyResult();
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取推广课程异常:" + throwable.getMessage());
                    mView.showDataError("获取推广课程失败");
                }));
    }
}
