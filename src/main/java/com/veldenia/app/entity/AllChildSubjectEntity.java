/*
 * Holds an API answer listing child subjects: a success flag, a message, and a list of entries,
 * each with its own id, a parent id and a subject name. Fields are private with getters only, and
 * the class never assigns them itself.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * Child subjects of the chosen parent subjects.
 */
public class AllChildSubjectEntity {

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

        private int id;
        private int parentId;
        private String subjectName;

        public int getId() {
            return id;
        }

        public int getParentId() {
            return parentId;
        }

        public String getSubjectName() {
            return subjectName;
        }
    }
}
