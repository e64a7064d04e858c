package com.veldenia.app.entity;

import java.util.List;

/**
 * One page of the courses the user has bought.
 */
public class MyCourseEntity extends BaseBean<MyCourseEntity.EntityBean> {

    public static class EntityBean {

        private List<PublicEntity.CourseBean> list;

        public List<PublicEntity.CourseBean> getList() {
            return list;
        }
    }
}
