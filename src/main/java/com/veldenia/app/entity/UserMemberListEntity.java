package com.veldenia.app.entity;

import java.util.List;

/**
 * The membership plans on offer.
 */
public class UserMemberListEntity extends BaseBean<List<UserMemberListEntity.EntityBean>> {

    public static class EntityBean {

        private int id;
        private String title;
        /** Length of the membership in days. */
        private int days;
        private double price;
        /** Set by the app: the plan the user picked. */
        private boolean check;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getDays() {
            return days;
        }

        public double getPrice() {
            return price;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
