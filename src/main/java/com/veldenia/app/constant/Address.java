package com.veldenia.app.constant;

/**
 * Server addresses. The API base URL is a setting: the system property {@link #BASE_URL_PROPERTY},
 * defaulting to this machine.
 */
public class Address {
    public static final String BASE_URL_PROPERTY = "veldenia.api.url";
    /** Where the app looks when the setting is absent (the local server run alone listens there). */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8090/";

    /** Client key sent with every API call. */
    public static final String AUTHORIZATION_CODE = "veldenia-android";
    /** Folder under external storage where downloaded and taken pictures are kept. */
    public static final String PICCACHE = "/veldenia/picCache";
    /** Prefix of relative image paths. */
    public static final String IMAGE = getBaseUrl() + "image/";
    /** Article page; the article id is appended. */
    public static final String INFORMATION = getBaseUrl() + "information/";
    /** Promoter invite page; the share key is appended. */
    public static final String SHARE_KEY = getBaseUrl() + "share?key=";

    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }
}
