package com.veldenia.app.entity;

import java.util.List;

/**
 * One page of the questions the user has asked, of one kind (all, unanswered, answered, closed).
 */
public class MyQuestionEntity extends BaseBean<MyQuestionEntity.EntityBean> {

    public static class EntityBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            /** The question's text. */
            private String context;
            private String createTime;

            public int getId() {
                return id;
            }

            public String getContext() {
                return context;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
