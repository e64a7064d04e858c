package com.veldenia.app.entity;

/**
 * The API's common answer whose entity is a string.
 */
public class PublicStringEntity extends BaseBean<String> {
}
