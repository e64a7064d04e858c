package com.veldenia.app.entity;

/**
 * The answer that an order was paid. Its callers read only the common answer fields.
 */
public class PaySuccessEntity extends BaseBean<Object> {
}
