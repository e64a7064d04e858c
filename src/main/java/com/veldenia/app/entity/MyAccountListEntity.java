package com.veldenia.app.entity;

import java.util.List;

/**
 * One page of the changes of the user's balance.
 */
public class MyAccountListEntity extends BaseBean<MyAccountListEntity.EntityBean> {

    public static class EntityBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One change of the balance.
         */
        public static class ListBean {

            /** What the change was, e.g. a top-up or a purchase. */
            private String description;
            private String createTime;
            /** Signed: income positive, spending negative. */
            private double trxAmount;

            public String getDescription() {
                return description;
            }

            public String getCreateTime() {
                return createTime;
            }

            public double getTrxAmount() {
                return trxAmount;
            }
        }
    }
}
