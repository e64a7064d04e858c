/*
 * Carries the answer for an order under way: the order's total prices and the coupon codes the
 * user holds for it. Each coupon code wraps a CouponBean with the coupon's own title, value,
 * minimum amount and validity. Both coupon types are Serializable, so a code can be written out
 * together with its coupon.
 */
package com.veldenia.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An order being made: its prices and the user's coupons that apply to it.
 */
public class SubmitOrderEntity extends BaseBean<SubmitOrderEntity.EntityBean> {

    public static class EntityBean {

        private double sumRealPrice;
        private double sumDiscountPrice;
        /**
         * Stays null when the answer leaves it out, so it is not always a list to iterate.
         */
        private List<CouponCodeListBean> couponCodeList;

        public double getSumRealPrice() {
            return sumRealPrice;
        }

        public double getSumDiscountPrice() {
            return sumDiscountPrice;
        }

        public List<CouponCodeListBean> getCouponCodeList() {
            return couponCodeList;
        }

        /**
         * A coupon code the user holds.
         */
        public static class CouponCodeListBean implements Serializable {

            private String code;
            /** 1 discount (limitAtion is the rate), otherwise cash (limitAtion is the amount). */
            private int type;
            /** 1 usable. */
            private int status;
            private String endTime;
            /**
             * Has to be Serializable as well, because Java serialization writes this field along
             * with the code that holds it.
             */
            private CouponBean coupon;

            public String getCode() {
                return code;
            }

            public int getType() {
                return type;
            }

            public int getStatus() {
                return status;
            }

            public String getEndTime() {
                return endTime;
            }

            public CouponBean getCoupon() {
                return coupon;
            }

            public static class CouponBean implements Serializable {

                private String title;
                /**
                 * Read according to the code's type: with type 1 it is a rate, otherwise an amount
                 * of money, and the field alone does not say which.
                 */
                private double limitAtion;
                /**
                 * A string, unlike the double prices, so comparing it with an order total first
                 * needs it parsed to a number.
                 */
                private String minAmount;
                /** 1 valid until endTime, 2 without end. */
                private int timeType;
                /**
                 * Held apart from the code's own endTime; the two can differ, and with timeType 2
                 * this one has no end to show.
                 */
                private String endTime;

                public String getTitle() {
                    return title;
                }

                public double getLimitAtion() {
                    return limitAtion;
                }

                public String getMinAmount() {
                    return minAmount;
                }

                public int getTimeType() {
                    return timeType;
                }

                public String getEndTime() {
                    return endTime;
                }
            }
        }
    }
}
