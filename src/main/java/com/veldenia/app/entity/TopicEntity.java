/*
 * Holds a topic as the answer gives it: the success flag and message, plus an entity with the
 * share address and the topic, with the topic's class nested inside it. Unlike the BaseBean
 * answers beside it, this class declares success, message and entity itself. Every nested type is
 * Serializable so the whole object can be put into an Intent's extras.
 */
package com.veldenia.app.entity;

import java.io.Serializable;

/**
 * A topic with its class, and the address to share it. Serializable: the screenshot screen gets
 * it in its extras.
 */
public class TopicEntity implements Serializable {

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

    public static class EntityBean implements Serializable {

        private String shareUrl;
        private TopicBean topic;

        public String getShareUrl() {
            return shareUrl;
        }

        public TopicBean getTopic() {
            return topic;
        }

        public static class TopicBean implements Serializable {

            private String title;
            /** HTML. */
            private String content;
            /** Image paths separated by commas. */
            private String topicImages;
            private String createTime;
            /**
             * The four counts arrive as strings and are shown as given; counting one up, for
             * example after a like, needs it parsed to a number first.
             */
            private String lookNum;
            private String replyNum;
            private String likeNum;
            private String shareNum;
            /**
             * Java serialization writes every non-transient field along with the topic, so this
             * user type has to be serializable for the topic to go into extras.
             */
            private PublicEntity.EntityBean createUser;
            private ClassesBean classes;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getTopicImages() {
                return topicImages;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getLookNum() {
                return lookNum;
            }

            public String getReplyNum() {
                return replyNum;
            }

            public String getLikeNum() {
                return likeNum;
            }

            public String getShareNum() {
                return shareNum;
            }

            public PublicEntity.EntityBean getCreateUser() {
                return createUser;
            }

            public ClassesBean getClasses() {
                return classes;
            }

            /**
             * The class the topic belongs to.
             */
            public static class ClassesBean implements Serializable {

                private int id;
                private String name;
                /**
                 * Also written along with the class when it is serialized, so ImageMap has to be
                 * serializable for the topic to travel in extras.
                 */
                private ImageMap imageMap;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public ImageMap getImageMap() {
                    return imageMap;
                }
            }
        }
    }
}
