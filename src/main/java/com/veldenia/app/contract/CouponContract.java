/*
 * Pairs the coupon screen with a presenter that loads one page by string number. The view has
 * showCouponData next to BaseViewI's showDataSuccess, and both take a CouponEntity.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.CouponEntity;

/**
 * Paged list of my coupons.
 */
public interface CouponContract {

    interface View extends BaseViewI<CouponEntity> {
        void showCouponData(CouponEntity couponEntity);
    }

    interface Presenter extends BasePresenterI {
        void getCouponList(String currentPage);
    }
}
