package com.veldenia.app.entity;

/**
 * The prices of an order again, after a coupon was chosen.
 */
public class RefreshPriceEntity extends BaseBean<SubmitOrderEntity.EntityBean> {
}
