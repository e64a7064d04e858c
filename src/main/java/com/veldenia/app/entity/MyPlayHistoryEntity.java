package com.veldenia.app.entity;

import java.util.List;

/**
 * The user's play history: for each course, the lesson and position last played.
 */
public class MyPlayHistoryEntity extends BaseBean<MyPlayHistoryEntity.EntityBean> {

    public static class EntityBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int courseId;
            private int catalogId;
            private PublicEntity.CourseBean course;
            /** The package course the lesson was bought with, when course is null. */
            private PublicEntity.CourseBean buyCourse;
            private DurationMapBean durationMap;

            public int getCourseId() {
                return courseId;
            }

            public int getCatalogId() {
                return catalogId;
            }

            public PublicEntity.CourseBean getCourse() {
                return course;
            }

            public PublicEntity.CourseBean getBuyCourse() {
                return buyCourse;
            }

            public DurationMapBean getDurationMap() {
                return durationMap;
            }

            /**
             * The position last played, as decimal hours, minutes and seconds.
             */
            public static class DurationMapBean {

                private String h;
                private String m;
                private String s;

                public String getH() {
                    return h;
                }

                public String getM() {
                    return m;
                }

                public String getS() {
                    return s;
                }
            }
        }
    }
}
