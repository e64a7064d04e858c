/*
 * Holds the user's last played lesson: entity pairs the course it was played under with the
 * lesson's catalog entry and the position reached. A reader checks buyCourse first, since null
 * there means there is no history; the other two beans then give the lesson's name and the
 * position reached.
 */
package com.veldenia.app.entity;

/**
 * The lesson the user played last, with the position reached.
 */
public class LastPlayHistoryEntity {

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

        /** The course the lesson was played under; null when there is no history. */
        private BuyCourseBean buyCourse;
        private CourseCatalogBean courseCatalog;
        /**
         * Null when the answer omits it, so a missing position has to be handled apart from a
         * position of zero.
         */
        private DurationMapBean durationMap;

        public BuyCourseBean getBuyCourse() {
            return buyCourse;
        }

        public CourseCatalogBean getCourseCatalog() {
            return courseCatalog;
        }

        public DurationMapBean getDurationMap() {
            return durationMap;
        }

        public static class BuyCourseBean {

            private int id;
            private String courseName;
            private String courseTypeKey;
            private ImageMap imageMap;

            public int getId() {
                return id;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCourseTypeKey() {
                return courseTypeKey;
            }

            public ImageMap getImageMap() {
                return imageMap;
            }
        }

        public static class CourseCatalogBean {

            /**
             * The lesson's own id, distinct from the course id in buyCourse.
             */
            private int id;
            private String catalogName;

            public int getId() {
                return id;
            }

            public String getCatalogName() {
                return catalogName;
            }
        }

        /**
         * The position reached, split in hours, minutes and seconds (numbers as strings).
         */
        public static class DurationMapBean {

            /**
             * Each part is a string, so a caller wanting seconds parses all three: for h "1", m
             * "5" and s "30" that is 1*3600 + 5*60 + 30 = 3930 seconds.
             */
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
