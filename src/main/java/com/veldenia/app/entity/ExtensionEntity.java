/*
 * Holds one page of the courses an agent can promote, each with its price, buyer count, summary,
 * image, teachers and a share link. success and message give the outcome and entity wraps the
 * list. Nothing is set after reading, and a field the answer lacks keeps null, 0 or false.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * One page of the courses an agent can promote.
 */
public class ExtensionEntity {

    private boolean success;
    private String message;
    private Entity entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Entity getEntity() {
        return entity;
    }

    public static class Entity {

        private List<EntityBean> list;

        public List<EntityBean> getList() {
            return list;
        }

        public static class EntityBean {

            private int id;
            private String courseName;
            private String courseTypeKey;
            private String summary;
            /** The course's share link, carrying the agent's key. */
            private String shareUrl;
            private int buyCount;
            /**
             * A double, so a price such as 0.1 is held only approximately, and printing the raw
             * value can show binary rounding digits.
             */
            private double realPrice;
            private ImageMap imageMap;
            /**
             * Only the teacher names are carried; the list is null when the answer omits it, and
             * it may also arrive empty, so readers meet both cases.
             */
            private List<TeacherListBean> teacherList;

            public int getId() {
                return id;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCourseTypeKey() {
                return courseTypeKey;
            }

            public String getSummary() {
                return summary;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public int getBuyCount() {
                return buyCount;
            }

            public double getRealPrice() {
                return realPrice;
            }

            public ImageMap getImageMap() {
                return imageMap;
            }

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public static class TeacherListBean {

                private String teacherName;

                public String getTeacherName() {
                    return teacherName;
                }
            }
        }
    }
}
