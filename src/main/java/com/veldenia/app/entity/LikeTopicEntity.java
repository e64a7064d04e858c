package com.veldenia.app.entity;

/**
 * The answer to liking or unliking a topic.
 */
public class LikeTopicEntity {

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

        /** Whether the topic is liked after the request. */
        private boolean likeFlag;

        public boolean isLikeFlag() {
            return likeFlag;
        }
    }
}
