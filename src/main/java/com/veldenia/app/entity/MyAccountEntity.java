/*
 * Holds the user's balance, a double with only a getter, as the entity of BaseBean.
 */
package com.veldenia.app.entity;

/**
 * The user's account: its balance.
 */
public class MyAccountEntity extends BaseBean<MyAccountEntity.EntityBean> {

    public static class EntityBean {

        private double balance;

        public double getBalance() {
            return balance;
        }
    }
}
