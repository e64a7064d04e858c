/*
 * Holds an API answer with one page of topics. Each topic gives its id, the id of its class, a
 * read permission, title, content, creation time, image urls, reply and like counts, and its
 * creator's nickname and avatar. The same shape serves every topic page, so nothing in it tells
 * which kind of page was loaded.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * One page of topics (of a class, the hot ones, or the user's own).
 */
public class ClassTopicListEntity {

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

        public static class ListBean {

            private int id;
            /**
             * Lets a topic from a page that is not a class's own be traced back to its class.
             */
            private int classesId;
            /** 1: anyone may read the topic; otherwise a login is needed. */
            private int lookPermission;
            private String title;
            private String content;
            /**
             * Kept as the text the API sent; nothing here parses it.
             */
            private String createTime;
            /** Image urls, comma separated. */
            private String topicImages;
            private int replyNum;
            private int likeNum;
            private CreateUserBean createUser;

            public int getId() {
                return id;
            }

            public int getClassesId() {
                return classesId;
            }

            /**
             * A value such as 0 or 2 falls in the login-needed case, since only 1 opens the topic
             * to everyone.
             */
            public int getLookPermission() {
                return lookPermission;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            /**
             * Returns the raw comma-separated text: splitting "a.png,b.png" on commas gives two
             * urls, and that splitting is left to the caller.
             */
            public String getTopicImages() {
                return topicImages;
            }

            public int getReplyNum() {
                return replyNum;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public CreateUserBean getCreateUser() {
                return createUser;
            }

            /**
             * Only the creator's nickname and avatar are carried, with no user id.
             */
            public static class CreateUserBean {

                private String nickname;
                private String avatar;

                public String getNickname() {
                    return nickname;
                }

                public String getAvatar() {
                    return avatar;
                }
            }
        }
    }
}
