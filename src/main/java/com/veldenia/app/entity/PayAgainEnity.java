package com.veldenia.app.entity;

/**
 * The answer to paying an unpaid order again. Its callers read only the common answer fields.
 */
public class PayAgainEnity extends BaseBean<Object> {
}
