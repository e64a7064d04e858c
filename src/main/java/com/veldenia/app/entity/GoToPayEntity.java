package com.veldenia.app.entity;

/**
 * The answer to a request to pay an order.
 */
public class GoToPayEntity {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
