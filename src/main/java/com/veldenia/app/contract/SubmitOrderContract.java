/*
 * getOrderData loads the order data for the shopData. getCommodityPrice recomputes the price for
 * an orderId and couponCode. createAppOrder creates the order with a pay type and coupon. The View
 * has a result method for each stage: the refreshed price, the created order, the pay type, pay
 * success, paying again and the pay result.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.CreatOrderEntity;
import com.veldenia.app.entity.GoToPayEntity;
import com.veldenia.app.entity.PayAgainEnity;
import com.veldenia.app.entity.PaySuccessEntity;
import com.veldenia.app.entity.QueryPayTypeEntity;
import com.veldenia.app.entity.RefreshPriceEntity;
import com.veldenia.app.entity.SubmitOrderEntity;

/**
 * Submitting an order: its data and coupons, the price with a coupon, creating it and paying.
 */
public interface SubmitOrderContract {

    interface View extends BaseViewI<SubmitOrderEntity> {
        void showRefreshPriceData(RefreshPriceEntity data);
        void showPayType(QueryPayTypeEntity data);
        void showCreatOrderData(CreatOrderEntity creatOrderEntity);
        void showPaySuccess(PaySuccessEntity paySuccessEntity);
        void showPayAgain(PayAgainEnity payAgainEnity);
        void showPayResult(GoToPayEntity goToPayEntity);
    }

    interface Presenter extends BasePresenterI {
        void getOrderData(String shopData);
        void getCommodityPrice(String shopData, String orderId, String couponCode);
        void createAppOrder(String payType, String shopData, String orderForm, String couponCode);
    }
}
