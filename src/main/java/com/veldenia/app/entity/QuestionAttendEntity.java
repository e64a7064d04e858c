/*
 * Holds the users who paid to see a question's answer as the entity of BaseBean: a list whose
 * entries each wrap one user bean from PublicEntity.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * The users who paid to look at a question's answer.
 */
public class QuestionAttendEntity extends BaseBean<QuestionAttendEntity.EntityBean> {

    public static class EntityBean {

        private List<AttendListBean> attendList;

        public List<AttendListBean> getAttendList() {
            return attendList;
        }

        public static class AttendListBean {

            private PublicEntity.EntityBean user;

            public PublicEntity.EntityBean getUser() {
                return user;
            }
        }
    }
}
