package com.veldenia.app.entity;

import java.util.Map;

/**
 * The answer to an image upload: each uploaded file's name mapped to its url.
 */
public class ImgEntity {

    private boolean success;
    private String message;
    private Map<String, String> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getEntity() {
        return entity;
    }
}
