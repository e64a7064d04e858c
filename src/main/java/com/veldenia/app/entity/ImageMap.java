package com.veldenia.app.entity;

import java.io.Serializable;

/**
 * The "imageMap" object that the API attaches to courses, banners, classes, news and teachers.
 */
public class ImageMap implements Serializable {

    /** Original image, used by banners. */
    private String url;
    private MobileUrlMap mobileUrlMap;

    public String getUrl() {
        return url;
    }

    public MobileUrlMap getMobileUrlMap() {
        return mobileUrlMap;
    }

    /**
     * The image in the sizes made for phones.
     */
    public static class MobileUrlMap implements Serializable {

        private String large;
        private String small;

        public String getLarge() {
            return large;
        }

        public String getSmall() {
            return small;
        }
    }
}
