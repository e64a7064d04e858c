/*
 * Holds an API answer listing banners. Each banner has its picture, a redirect type and both
 * possible targets, a page url and a course id with a summary of that course. Which target applies
 * depends on redirectType; the class itself does not check the fields against each other.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * The home page banners.
 */
public class ChooseBannerEntity {

    private boolean success;
    private String message;
    private List<EntityBean> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {

        private ImageMap imageMap;
        /** 1 and 3: open pageUrl; 2: open the course courseId. */
        private int redirectType;
        private String pageUrl;
        private int courseId;
        /**
         * The course summary has its own imageMap, separate from the banner's picture on the outer
         * bean, and a course type key kept as text.
         */
        private CourseMapBean courseMap;

        public ImageMap getImageMap() {
            return imageMap;
        }

        public int getRedirectType() {
            return redirectType;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public int getCourseId() {
            return courseId;
        }

        public CourseMapBean getCourseMap() {
            return courseMap;
        }

        public static class CourseMapBean {

            private String courseTypeKey;
            private ImageMap imageMap;
            private String courseName;

            public String getCourseTypeKey() {
                return courseTypeKey;
            }

            public ImageMap getImageMap() {
                return imageMap;
            }

            public String getCourseName() {
                return courseName;
            }
        }
    }
}
