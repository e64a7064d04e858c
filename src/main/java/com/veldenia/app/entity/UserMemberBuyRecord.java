package com.veldenia.app.entity;

/**
 * The user's purchases of memberships. Its callers read only the common answer fields.
 */
public class UserMemberBuyRecord extends BaseBean<Object> {
}
