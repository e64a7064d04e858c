package com.veldenia.app.entity;

/**
 * The income an agent's settlement account holds. Its callers read only the common answer fields.
 */
public class SettlementIncomeEntity extends BaseBean<Object> {
}
