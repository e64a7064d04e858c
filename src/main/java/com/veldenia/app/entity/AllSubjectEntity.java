/*
 * Holds an API answer listing first-level subjects; each entry carries only a subject name and no
 * id, unlike the entries of AllChildSubjectEntity.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * The first-level subjects.
 */
public class AllSubjectEntity {

    private boolean success;
    private String message;
    private List<EntityBean> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {

        private String subjectName;

        public String getSubjectName() {
            return subjectName;
        }
    }
}
