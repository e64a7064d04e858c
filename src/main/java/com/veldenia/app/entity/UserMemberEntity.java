package com.veldenia.app.entity;

/**
 * The answer whether the user is a member. Its callers read only the common answer fields.
 */
public class UserMemberEntity extends BaseBean<Object> {
}
