/*
 * Loads one page of an agent's subordinate agents and hands it to the view, signing the request
 * with the ParameterUtils parameters. A missing network switches to the net-error view before any
 * request, and a failed request switches to the retry view. An unsuccessful reply shows the
 * server's message.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.SubordinatePromoterContract;
import com.veldenia.app.model.SubordinatePromoterModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;

import java.util.TreeMap;

/**
 * An agent's subordinate agents, one page at a time.
 */
public class SubordinatePromoterPresenter extends BasePresenter<SubordinatePromoterContract.View> implements SubordinatePromoterContract.Presenter {
    private final SubordinatePromoterModel subordinatePromoterModel = new SubordinatePromoterModel();

    public SubordinatePromoterPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Page 1 is always shown (it carries the total, even when 0); an empty page ends the paging.
     */
    @Override
    public void queryChildAgentUserList(String agentId, String currentPage) {
        if (!checkNetWork(mContext)) {
            mView.showNetErrorView();
            return;
        }
        // The page is parsed before the request so the callback can compare it with 1. A
        // non-numeric currentPage throws NumberFormatException, and nothing is sent.
        final int page = Integer.parseInt(currentPage);
        ParameterUtils.resetParams();
        ParameterUtils.putParams("agentId", agentId);
        ParameterUtils.putParams("currentPage", currentPage);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(subordinatePromoterModel.queryChildAgentUserList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), agentId, currentPage)
                .subscribe(bean -> {
                    // This is called before any outcome check, so the loading state ends for every
                    // reply.
                    mView.showContentView();
                    if (!bean.isSuccess() || bean.getEntity() == null) {
                        mView.showDataError(bean.getMessage());
                        return;
                    }
                    boolean empty = bean.getEntity().getList() == null || bean.getEntity().getList().isEmpty();
                    // Examples: page 2 with entries calls showDataSuccess only; page 2 empty calls
                    // applyResult only; page 1 empty calls both.
                    if (!empty || page == 1) {
                        mView.showDataSuccess(bean);
                    }
                    if (empty) {
                        mView.applyResult();
                    }
                }, throwable -> {
                    Log.e("zqerror", "查询下级推广员异常:" + throwable.getMessage());
                    mView.showRetryView();
                }));
    }
}
