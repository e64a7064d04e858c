/*
 * Holds one page of the user's messages as the entity of BaseBean: a list where each message has
 * an id, a read status, its text and its creation time.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * One page of the user's messages.
 */
public class MsgEntity extends BaseBean<MsgEntity.EntityBean> {

    public static class EntityBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            /** 1 unread; the screen sets -1 once it is read. */
            private int status;
            private String content;
            private String createTime;

            public int getId() {
                return id;
            }

            public int getStatus() {
                return status;
            }

            /**
             * The only setter in the file, so status is the one field the app changes after
             * reading; the other fields keep what the answer gave.
             */
            public void setStatus(int status) {
                this.status = status;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
