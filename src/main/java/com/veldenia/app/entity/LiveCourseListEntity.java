/*
 * Holds one page of live courses as a complete answer: success and message at the top, then entity
 * with the page number and the course list, where each course has an id, a name and its images.
 * Unlike the other pages it declares its own answer fields instead of extending BaseBean. Every
 * field has a getter only, so nothing here changes a page once it is read.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * One page of live courses.
 */
public class LiveCourseListEntity {

    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        /** The page this answer holds, from 1. */
        private int pageNum;
        /**
         * Has no initializer, so it stays null when the answer leaves it out; callers should check
         * before looping.
         */
        private List<ListBean> list;

        public int getPageNum() {
            return pageNum;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String courseName;
            private ImageMap imageMap;

            public int getId() {
                return id;
            }

            public String getCourseName() {
                return courseName;
            }

            public ImageMap getImageMap() {
                return imageMap;
            }
        }
    }
}
