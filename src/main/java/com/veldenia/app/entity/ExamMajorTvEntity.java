/*
 * Holds the user's exam subjects as a two-level tree, each subject with its child subjects, beside
 * success and message for the outcome. No setters exist, so values come only from code that writes
 * private fields directly, such as a JSON reader, and a field the answer lacks stays null, 0 or
 * false.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * The user's exam subjects, each with its child subjects.
 */
public class ExamMajorTvEntity {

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
        private List<ChildSubjectListBean> childSubjectList;

        public String getSubjectName() {
            return subjectName;
        }

        public List<ChildSubjectListBean> getChildSubjectList() {
            return childSubjectList;
        }

        public static class ChildSubjectListBean {

            /**
             * Only child subjects carry an id; a first-level subject has a name alone.
             */
            private int id;
            private String subjectName;

            public int getId() {
                return id;
            }

            public String getSubjectName() {
                return subjectName;
            }
        }
    }
}
