/*
 * Loads the user's orders one page at a time. It reads the stored user id, resets and fills the
 * static ParameterUtils parameters with it and the page, signs the map and asks MyOrderModel, then
 * sends each answer to one of the view's states.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.MyOrderContract;
import com.veldenia.app.model.MyOrderModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * The logged-in user's orders, one page at a time.
 */
public class MyOrderPresenter extends BasePresenter<MyOrderContract.View> implements MyOrderContract.Presenter {
    private final MyOrderModel myOrderModel = new MyOrderModel();

    public MyOrderPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * A page with rows goes to showDataSuccess; an empty later page ends the paging (applyResult),
     * an empty first page shows the empty view.
     */
    @Override
    public void getMyOrderList(String currentPage) {
        if (!checkNetWork(mContext)) {
            mView.showNetErrorView();
            return;
        }
        // The page text is parsed before the request so the callback can tell page 1 from the
        // rest; text that is not a decimal integer throws here.
        final int page = Integer.parseInt(currentPage);
        String userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("currentPage", currentPage);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(myOrderModel.getMyOrderList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, currentPage)
                .subscribe(entity -> {
                    // A success with a null entity or list counts as empty. For example, an empty
                    // page "2" only calls applyResult and leaves the current view as it is, while
                    // an empty page "1" shows the empty view.
                    if (!entity.isSuccess()) {
                        mView.showContentView();
                        mView.showDataError(entity.getMessage());
                    } else if (entity.getEntity() != null && entity.getEntity().getList() != null && !entity.getEntity().getList().isEmpty()) {
                        mView.showContentView();
                        mView.showDataSuccess(entity);
                    } else if (page != 1) {
                        mView.applyResult();
                    } else {
                        mView.showEmptyView("还没有订单");
                    }
                }, throwable -> {
                    // A request error is logged and shows the retry view, whatever the page.
                    Log.e("zqerror", "获取我的订单异常:" + throwable.getMessage());
                    mView.showRetryView();
                }));
    }
}
