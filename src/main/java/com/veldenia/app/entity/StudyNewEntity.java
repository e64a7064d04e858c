/*
 * Holds the study home page's three rows of courses as the entity of BaseBean. All three row types
 * take their single field, a course in dataTypeMap, from ChoiceCourseListBean and add nothing, so
 * they differ only in name and in which list holds them.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * The study home page's course rows: hot live courses, choice courses and hot courses.
 */
public class StudyNewEntity extends BaseBean<StudyNewEntity.EntityBean> {

    public static class EntityBean {

        /**
         * Each list stays null when its key is absent, so one missing row leaves the other two as
         * they are.
         */
        private List<HotLiveCourseListBean> hotLiveCourseList;
        private List<ChoiceCourseListBean> choiceCourseList;
        private List<HotCourseListBean> hotCourseList;

        public List<HotLiveCourseListBean> getHotLiveCourseList() {
            return hotLiveCourseList;
        }

        public List<ChoiceCourseListBean> getChoiceCourseList() {
            return choiceCourseList;
        }

        public List<HotCourseListBean> getHotCourseList() {
            return hotCourseList;
        }

        /**
         * A row entry; dataTypeMap is its course.
         */
        public static class ChoiceCourseListBean {

            private PublicEntity.CourseBean dataTypeMap;

            public PublicEntity.CourseBean getDataTypeMap() {
                return dataTypeMap;
            }
        }

        /**
         * An empty subclass: each list gets its own element type while every entry reads its
         * course through the same dataTypeMap getter.
         */
        public static class HotCourseListBean extends ChoiceCourseListBean {
        }

        public static class HotLiveCourseListBean extends ChoiceCourseListBean {
        }
    }
}
