/*
 * Holds one page of the user's orders as the entity of BaseBean: each order has an id, a status
 * string and a list of items, and each item has a name, a type and a price. Only the item type
 * implements Serializable, so an item can be serialized apart from the order that holds it.
 */
package com.veldenia.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's orders.
 */
public class MyOrderEntity extends BaseBean<MyOrderEntity.EntityBean> {

    public static class EntityBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            /** "INIT" while unpaid. */
            private String orderStatus;
            /**
             * One order may hold several items; with no initializer the list is null when the
             * answer omits it.
             */
            private List<OrderDetailsListBean> orderDetailsList;

            public int getId() {
                return id;
            }

            /**
             * A plain string compared by value; the file names only "INIT", and no other status is
             * checked here.
             */
            public String getOrderStatus() {
                return orderStatus;
            }

            public List<OrderDetailsListBean> getOrderDetailsList() {
                return orderDetailsList;
            }

            /**
             * One item of the order.
             */
            public static class OrderDetailsListBean implements Serializable {

                private String shopName;
                /**
                 * Kept as a raw string, with no fixed set of values checked in this class.
                 */
                private String shopType;
                private double price;

                public String getShopName() {
                    return shopName;
                }

                public String getShopType() {
                    return shopType;
                }

                public double getPrice() {
                    return price;
                }
            }
        }
    }
}
