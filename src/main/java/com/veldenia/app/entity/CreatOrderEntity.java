/*
 * Wraps the server's answer to an order request: success, message and the new order's number and
 * price.
 */
package com.veldenia.app.entity;

/**
 * The order that was just created.
 */
public class CreatOrderEntity {

    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        /**
         * The number that later identifies this order.
         */
        private String orderNo;
        /** The amount to pay. */
        private double realPrice;

        public String getOrderNo() {
            return orderNo;
        }

        public double getRealPrice() {
            return realPrice;
        }
    }
}
