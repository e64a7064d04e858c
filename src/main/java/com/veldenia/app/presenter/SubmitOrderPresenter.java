/*
 * Drives order submission in three steps: loading the goods and coupons for shopData,
 * recalculating the price when an order or coupon is chosen, and creating the order for a payment
 * type. Each method fills the ParameterUtils set, signs it and subscribes to the model call,
 * routing the reply to a view callback. getOrderData and createAppOrder check the network
 * beforehand and show a loading view. getCommodityPrice does neither and reports failures only as
 * messages.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.SubmitOrderContract;
import com.veldenia.app.model.SubmitOrderModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * Submitting an order: the goods' prices and coupons, the price with a coupon, and creating the
 * order. A null argument is left out of the signed map (Retrofit does not send it either).
 */
public class SubmitOrderPresenter extends BasePresenter<SubmitOrderContract.View> implements SubmitOrderContract.Presenter {
    private final SubmitOrderModel submitOrderModel = new SubmitOrderModel();

    public SubmitOrderPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * The stored user id is read on each call and used both in the signed map and in the request.
     */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    /**
     * Keeps the signed map equal to what is sent. Example: with couponCode null, only userId,
     * shopData and orderId are signed, matching the three fields that go out.
     */
    private static void putIfSet(String key, String value) {
        if (value != null) {
            ParameterUtils.putParams(key, value);
        }
    }

    @Override
    public void getOrderData(String shopData) {
        // With no network the screen shows the net-error view, before any loading view appears.
        if (!checkNetWork(mContext)) {
            mView.showNetErrorView();
            return;
        }
        // The loading view is replaced by showContentView when a reply arrives, or by the retry
        // view on failure.
        mView.showLoadingView();
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("shopData", shopData);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(submitOrderModel.getOrderData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, shopData)
                .subscribe(entity -> {
                    mView.showContentView();
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取订单数据异常:" + throwable.getMessage());
                    mView.showRetryView();
                }));
    }

    @Override
    public void getCommodityPrice(String shopData, String orderId, String couponCode) {
        String userId = userId();
        // orderId and couponCode may be null, so they go through putIfSet, while userId and
        // shopData are always put.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("shopData", shopData);
        putIfSet("orderId", orderId);
        putIfSet("couponCode", couponCode);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(submitOrderModel.getCommodityPrice(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, shopData, orderId, couponCode)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.showRefreshPriceData(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "计算优惠价格异常:" + throwable.getMessage());
                    mView.showDataError("计算优惠价格失败");
                }));
    }

    @Override
    public void createAppOrder(String payType, String shopData, String orderForm, String couponCode) {
        // A missing network only shows a message here, leaving the order form on screen.
        if (!checkNetWork(mContext)) {
            mView.showDataError("没有网络连接,请检查网络!");
            return;
        }
        mView.showLoadingView();
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("payType", payType);
        ParameterUtils.putParams("shopData", shopData);
        ParameterUtils.putParams("orderForm", orderForm);
        // Only couponCode is optional; payType, shopData and orderForm are always signed.
        putIfSet("couponCode", couponCode);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(submitOrderModel.createAppOrder(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, payType, shopData, orderForm, couponCode)
                .subscribe(entity -> {
                    mView.showContentView();
                    if (entity.isSuccess()) {
                        mView.showCreatOrderData(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "创建订单异常:" + throwable.getMessage());
                    // The content view is restored before the error so the loading view started
                    // above does not stay up.
                    mView.showContentView();
                    mView.showDataError("创建订单失败");
                }));
    }
}
