/*
 * Holds everything a live course's detail page shows: the course's name, summary, HTML details,
 * price and image, its buyer count, whether the user bought it, the lesson now live or next, and
 * its teachers, plus links for consultation and sharing. The outer class and every nested bean
 * implement Serializable, as does ImageMap, so the whole answer can be serialized at once; a field
 * of a type that is not Serializable would make that fail at run time. A field the answer lacks
 * keeps null, 0 or false.
 */
package com.veldenia.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A live course: its detail, teachers, current live lesson and the user's purchase state.
 */
public class LiveCourseDetailEntity implements Serializable {

    private boolean success;
    private String message;
    /**
     * The consultation link and phone number sit beside entity at the top of the answer, as does
     * the share link, so they are readable even when entity is null.
     */
    private String consultationUrl;
    private String consultationMobile;
    private String shareUrl;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getConsultationUrl() {
        return consultationUrl;
    }

    public String getConsultationMobile() {
        return consultationMobile;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean implements Serializable {

        private String courseName;
        private String summary;
        /** HTML. */
        private String details;
        /**
         * A double, so an amount such as 0.1 is held only approximately; display should round.
         */
        private double realPrice;
        private ImageMap imageMap;
        private CourseProfileBean courseProfile;
        /**
         * A missing buy status leaves this null, and a missing buy flag inside it reads as false,
         * the same as a course not bought.
         */
        private CourseBuyStatusBean courseBuyStatus;
        /** The lesson now live or next to come; null when there is none. */
        private LiveCourseCatalogBean liveCourseCatalog;
        private List<TeacherListBean> teacherList;

        public String getCourseName() {
            return courseName;
        }

        public String getSummary() {
            return summary;
        }

        public String getDetails() {
            return details;
        }

        public double getRealPrice() {
            return realPrice;
        }

        public ImageMap getImageMap() {
            return imageMap;
        }

        public CourseProfileBean getCourseProfile() {
            return courseProfile;
        }

        public CourseBuyStatusBean getCourseBuyStatus() {
            return courseBuyStatus;
        }

        public LiveCourseCatalogBean getLiveCourseCatalog() {
            return liveCourseCatalog;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public static class CourseProfileBean implements Serializable {

            private int buyCount;

            /**
             * Total buyers of the course, not this user's purchase, which courseBuyStatus gives.
             */
            public int getBuyCount() {
                return buyCount;
            }
        }

        public static class CourseBuyStatusBean implements Serializable {

            private boolean buy;

            public boolean isBuy() {
                return buy;
            }
        }

        public static class LiveCourseCatalogBean implements Serializable {

            private int id;
            private String catalogName;
            /** "yyyy-MM-dd HH:mm:ss". */
            private String lessonStartTime;
            private String lessonEndTime;
            /** 1 live now, 2 not started, 3 ended. */
            private int livePlayState;
            /** 1 when a replay exists. */
            private int replay;

            /**
             * The catalog id of the lesson, not the id of the course.
             */
            public int getId() {
                return id;
            }

            public String getCatalogName() {
                return catalogName;
            }

            public String getLessonStartTime() {
                return lessonStartTime;
            }

            public String getLessonEndTime() {
                return lessonEndTime;
            }

            /**
             * A missing state reads as 0, matching none of the codes 1 to 3.
             */
            public int getLivePlayState() {
                return livePlayState;
            }

            public int getReplay() {
                return replay;
            }
        }

        public static class TeacherListBean implements Serializable {

            private String teacherName;
            /** Number of the teacher's students. */
            private int userNum;
            /** Number of questions the teacher answered. */
            private int questionNum;
            private ImageMap imageMap;

            public String getTeacherName() {
                return teacherName;
            }

            public int getUserNum() {
                return userNum;
            }

            public int getQuestionNum() {
                return questionNum;
            }

            public ImageMap getImageMap() {
                return imageMap;
            }
        }
    }
}
