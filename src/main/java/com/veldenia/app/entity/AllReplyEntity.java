/*
 * Holds an API answer with one page of replies, each with its id, creation time, text and two user
 * records of one shared type: the writer in userMap and the addressee in toUserMap. Unlike
 * AllCommentEntity, the item and user types are nested inside EntityBean, so they are named
 * AllReplyEntity.EntityBean.ListBean and AllReplyEntity.EntityBean.ListBean.UserMapBean.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * One page of the child replies under a question comment.
 */
public class AllReplyEntity {

    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One reply: who wrote it, to whom, and what.
         */
        public static class ListBean {

            private int id;
            /**
             * The time stays the text the API sent; nothing here parses it.
             */
            private String createTime;
            private String replyContext;
            private UserMapBean userMap;
            /**
             * Uses the same UserMapBean type as userMap, so both sides expose id, nickname,
             * mobile, email and avatar through one set of getters.
             */
            private UserMapBean toUserMap;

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

            public UserMapBean getToUserMap() {
                return toUserMap;
            }

            public static class UserMapBean {

                private int id;
                private String nickname;
                private String mobile;
                private String email;
                private String avatar;

                public int getId() {
                    return id;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getEmail() {
                    return email;
                }

                public String getAvatar() {
                    return avatar;
                }
            }
        }
    }
}
