package com.veldenia.app.entity;

import java.util.List;

/**
 * Courses to recommend to a user: those chosen for him (courseMapList) or the general ones
 * (groomCourseList).
 */
public class RecommendEntity extends BaseBean<RecommendEntity.EntityBean> {

    public static class EntityBean {

        private List<CourseMapListBean> courseMapList;
        private List<CourseMapListBean> groomCourseList;
        /** Set by the app: true when courseMapList came from the answer itself. */
        private boolean isCustom;

        public List<CourseMapListBean> getCourseMapList() {
            return courseMapList;
        }

        public void setCourseMapList(List<CourseMapListBean> courseMapList) {
            this.courseMapList = courseMapList;
        }

        public List<CourseMapListBean> getGroomCourseList() {
            return groomCourseList;
        }

        public void setIsCustom(boolean isCustom) {
            this.isCustom = isCustom;
        }

        public static class CourseMapListBean extends PublicEntity.CourseBean {
        }
    }
}
