/*
 * Holds the agent's income records as a plain list rather than a page; each record gives its time
 * and amount, the customer's nickname and mobile, and the names of what the order bought. Fields
 * are only read through getters, and absent ones keep null or 0.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * The agent's income records.
 */
public class InComeListEntity {

    private boolean success;
    private String message;
    private List<EntityBean> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<EntityBean> getEntity() {
        return entity;
    }

    /**
     * The income from one order of a customer.
     */
    public static class EntityBean {

        private String createTime;
        /**
         * A double, so summing many records gathers rounding error.
         */
        private double incomePrice;
        private UserMapBean userMap;
        private OrderBean order;

        public String getCreateTime() {
            return createTime;
        }

        public double getIncomePrice() {
            return incomePrice;
        }

        public UserMapBean getUserMap() {
            return userMap;
        }

        public OrderBean getOrder() {
            return order;
        }

        public static class UserMapBean {

            private String nickname;
            private String mobile;

            public String getNickname() {
                return nickname;
            }

            public String getMobile() {
                return mobile;
            }
        }

        public static class OrderBean {

            /** Names of the things bought. */
            private String shopNames;

            /**
             * All names arrive in one string rather than a list.
             */
            public String getShopNames() {
                return shopNames;
            }
        }
    }
}
