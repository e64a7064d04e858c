package com.veldenia.app.entity;

/**
 * Common answer of the API whose entity is of type T.
 */
public class BaseBean<T> {

    private boolean success;
    private String message;
    private T entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getEntity() {
        return entity;
    }
}
