package com.veldenia.app.exam.entity;

import java.util.List;

/**
 * The subjects, each with its programs, that a free paper can be built from.
 */
public class FreeCustomSubjectEntity {

    private boolean success;
    private String message;
    private Subjects entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Subjects getEntity() {
        return entity;
    }

    public static class Subjects {

        private List<EntityBean> subjectList;

        public List<EntityBean> getSubjectList() {
            return subjectList;
        }
    }

    /** A subject; the option picker shows its name. */
    public static class EntityBean {

        private String subjectName;
        private List<SonSubjectListBean> sonSubjectList;

        public String getSubjectName() {
            return subjectName;
        }

        public List<SonSubjectListBean> getSonSubjectList() {
            return sonSubjectList;
        }

        @Override
        public String toString() {
            return subjectName;
        }
    }

    /** A program of a subject; the option picker shows its name. */
    public static class SonSubjectListBean {

        private int id;
        private String subjectName;

        public int getId() {
            return id;
        }

        public String getSubjectName() {
            return subjectName;
        }

        @Override
        public String toString() {
            return subjectName;
        }
    }
}
