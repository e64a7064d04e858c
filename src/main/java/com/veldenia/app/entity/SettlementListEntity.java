/*
 * Holds one page of an agent's settlement periods as the entity of BaseBean, each with a status
 * code, a cycle number, a creation time and a balance.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * One page of an agent's settlement periods.
 */
public class SettlementListEntity extends BaseBean<SettlementListEntity.EntityBean> {

    public static class EntityBean {

        private List<SettlementListBean> settlementList;

        public List<SettlementListBean> getSettlementList() {
            return settlementList;
        }

        public static class SettlementListBean {

            /** 1 under review. */
            private int status;
            private int cycleNum;
            private String createTime;
            private double balancePrice;

            /**
             * Only the code 1 has a meaning given in this file; callers must treat other codes
             * themselves.
             */
            public int getStatus() {
                return status;
            }

            public int getCycleNum() {
                return cycleNum;
            }

            public String getCreateTime() {
                return createTime;
            }

            public double getBalancePrice() {
                return balancePrice;
            }
        }
    }
}
