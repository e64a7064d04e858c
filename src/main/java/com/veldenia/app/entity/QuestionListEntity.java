/*
 * Holds one page of comments on a question as the entity of BaseBean: each comment has an id, a
 * time, its text, its writer and a list of replies. Writers use the user bean through UserMapBean.
 * Each reply names both its writer and the user it answers, and replies carry no replies of their
 * own, so nesting goes only one level deep.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * One page of the comments on a question, each with its replies.
 */
public class QuestionListEntity extends BaseBean<QuestionListEntity.EntityBean> {

    public static class EntityBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String createTime;
            /**
             * The comment's text; replies use a field of the same name for theirs.
             */
            private String replyContext;
            /** Null for an anonymous comment. */
            private UserMapBean userMap;
            /**
             * Replies to this comment, in the answer's order; null when the answer leaves it out.
             */
            private List<ChildListBean> childList;

            public int getId() {
                return id;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getReplyContext() {
                return replyContext;
            }

            public UserMapBean getUserMap() {
                return userMap;
            }

            public List<ChildListBean> getChildList() {
                return childList;
            }

            /**
             * The writer of a comment or reply.
             */
            public static class UserMapBean extends PublicEntity.EntityBean {
            }

            /**
             * A reply from userMap to toUserMap.
             */
            public static class ChildListBean {

                private String replyContext;
                private UserMapBean userMap;
                /**
                 * The user this reply answers; read together with userMap to tell who wrote to
                 * whom.
                 */
                private UserMapBean toUserMap;

                public String getReplyContext() {
                    return replyContext;
                }

                public UserMapBean getUserMap() {
                    return userMap;
                }

                public UserMapBean getToUserMap() {
                    return toUserMap;
                }
            }
        }
    }
}
