package com.veldenia.app.entity;

/**
 * The answer to joining a class; its callers read only the common answer fields.
 */
public class TopicCommentEntity extends BaseBean<Object> {
}
