package com.veldenia.app.entity;

/**
 * The answer to asking which ways of payment an order offers. Its callers read only the common answer fields.
 */
public class QueryPayTypeEntity extends BaseBean<Object> {
}
