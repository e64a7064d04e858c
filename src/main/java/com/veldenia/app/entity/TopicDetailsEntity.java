/*
 * Holds one page of a topic's comments as decoded from the answer. Each comment carries its
 * author, time, HTML body and a flat list of replies. Each reply names who wrote it and whom it
 * answers. Users come as PublicEntity.EntityBean, the same user type that TopicEntity uses for a
 * topic's author.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * One page of the comments on a topic, each with its replies.
 */
public class TopicDetailsEntity extends BaseBean<TopicDetailsEntity.EntityBean> {

    public static class EntityBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private PublicEntity.EntityBean user;
            private String createTime;
            /** HTML. */
            private String content;
            /**
             * Replies are one level deep: a reply has no leafList of its own, so a reply to
             * another reply is told apart only by its targetUser.
             */
            private List<LeafListBean> leafList;

            public int getId() {
                return id;
            }

            public PublicEntity.EntityBean getUser() {
                return user;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
            }

            public List<LeafListBean> getLeafList() {
                return leafList;
            }

            /**
             * A reply from user to targetUser.
             */
            public static class LeafListBean {

                private PublicEntity.EntityBean user;
                private PublicEntity.EntityBean targetUser;
                private String content;

                public PublicEntity.EntityBean getUser() {
                    return user;
                }

                public PublicEntity.EntityBean getTargetUser() {
                    return targetUser;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
