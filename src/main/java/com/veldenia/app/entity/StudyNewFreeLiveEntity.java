package com.veldenia.app.entity;

import java.util.List;

/**
 * The free live lessons of the study home page.
 */
public class StudyNewFreeLiveEntity extends BaseBean<List<StudyNewFreeLiveEntity.EntityBean>> {

    public static class EntityBean {

        private int id;
        private String courseName;
        private String openTime;
        private String endTime;
        /** 1 live now, 2 not started (can be booked), 3 ended. */
        private int playStatus;
        /** 1 when there is no replay. */
        private int replay;
        /** Student code of the live room. */
        private String studentCode;
        private ImageMap imageMap;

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

        public int getReplay() {
            return replay;
        }

        public String getStudentCode() {
            return studentCode;
        }

        public ImageMap getImageMap() {
            return imageMap;
        }
    }
}
