/*
 * Wraps one page of course rows, each with enough to fill a list item and to open the course by
 * id. It holds only the list, with no total count or page number.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * One page of courses (of a subject, or whose name matches a search).
 */
public class CourseListEntity {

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

        /**
         * The page's rows, in the order they were sent.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A course row: what the course list item shows and what opening the course needs.
         */
        public static class ListBean {

            private int id;
            private String courseName;
            private String courseTypeKey;
            private double realPrice;
            /** The original price. */
            private double orPrice;
            private ImageMap imageMap;
            private CourseProfileBean courseProfile;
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

            public double getRealPrice() {
                return realPrice;
            }

            /**
             * Shown next to realPrice: a course with orPrice 199.0 and realPrice 99.0 sells for
             * 99.0, down from 199.0.
             */
            public double getOrPrice() {
                return orPrice;
            }

            public ImageMap getImageMap() {
                return imageMap;
            }

            public CourseProfileBean getCourseProfile() {
                return courseProfile;
            }

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            /**
             * A separate class from the CourseProfileBean in CourseDetailEntity, although both
             * hold only buyCount.
             */
            public static class CourseProfileBean {

                private int buyCount;

                public int getBuyCount() {
                    return buyCount;
                }
            }

            public static class TeacherListBean {

                /**
                 * Only the name is kept, since the list row shows the course's teachers by name.
                 */
                private String teacherName;

                public String getTeacherName() {
                    return teacherName;
                }
            }
        }
    }
}
