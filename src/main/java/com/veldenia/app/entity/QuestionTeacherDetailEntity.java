package com.veldenia.app.entity;

import java.util.List;

/**
 * A question put to a teacher: asker, text, images, the answer state and the counts.
 */
public class QuestionTeacherDetailEntity extends BaseBean<QuestionTeacherDetailEntity.EntityBean> {

    public static class EntityBean {

        private PublicEntity.EntityBean user;
        private PublicEntity.TeacherBean teacherMap;
        private String createTime;
        private String context;
        /** Image paths separated by commas. */
        private String imageStr;
        /** 1 not answered yet, 2 answered. */
        private int completeStatus;
        /** 1 free to look at, 2 paid. */
        private int isFree;
        /** The user paid to look at the answer. */
        private boolean attender;
        private String replyTime;
        private List<QaAddListBean> qaAddList;
        private int attendNum;
        private int replyNum;
        private int thumbNum;
        private double price;

        public PublicEntity.EntityBean getUser() {
            return user;
        }

        public PublicEntity.TeacherBean getTeacherMap() {
            return teacherMap;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContext() {
            return context;
        }

        public String getImageStr() {
            return imageStr;
        }

        public int getCompleteStatus() {
            return completeStatus;
        }

        public int getIsFree() {
            return isFree;
        }

        public boolean isAttender() {
            return attender;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public List<QaAddListBean> getQaAddList() {
            return qaAddList;
        }

        public int getAttendNum() {
            return attendNum;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public int getThumbNum() {
            return thumbNum;
        }

        public double getPrice() {
            return price;
        }

        /**
         * A follow-up question and the teacher's answer to it.
         */
        public static class QaAddListBean {

            private String addContext;
            private String addAnswer;

            public String getAddContext() {
                return addContext;
            }

            public String getAddAnswer() {
                return addAnswer;
            }
        }
    }
}
