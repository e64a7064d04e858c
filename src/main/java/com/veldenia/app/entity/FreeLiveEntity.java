/*
 * Holds one page of a day's lives: entity gives the page number and the lives, each with its
 * times, status, booking state, replay flag, student code and teacher. Fields are only read
 * through getters, and a field the answer lacks keeps null, 0 or false. playStatus and replay use
 * codes that start at 1, so an answer lacking either leaves 0, which matches none of their
 * documented states.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * One page of the lives of a day.
 */
public class FreeLiveEntity {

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
            /** "yyyy-MM-dd HH:mm:ss". */
            private String openTime;
            private String endTime;
            /** 1 live now, 2 not started, 3 ended. */
            private int playStatus;
            /** Whether the user has booked the live. */
            private boolean reservation;
            /** 2 when a replay exists, 1 when not. */
            private int replay;
            /**
             * Count of users who booked the live, kept apart from reservation, which only says
             * whether this user booked.
             */
            private int bespeakNum;
            /** The student code to enter the live room. */
            private String studentCode;
            private ImageMap imageMap;
            /**
             * Only the teacher's name is carried; null when the answer omits the teacher.
             */
            private TeacherBean teacher;

            public int getId() {
                return id;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getOpenTime() {
                return openTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getPlayStatus() {
                return playStatus;
            }

            public boolean isReservation() {
                return reservation;
            }

            public int getReplay() {
                return replay;
            }

            public int getBespeakNum() {
                return bespeakNum;
            }

            public String getStudentCode() {
                return studentCode;
            }

            public ImageMap getImageMap() {
                return imageMap;
            }

            public TeacherBean getTeacher() {
                return teacher;
            }

            public static class TeacherBean {

                private String teacherName;

                public String getTeacherName() {
                    return teacherName;
                }
            }
        }
    }
}
