/*
 * Mirrors the JSON list of a subject's question types; each EntityBean gives a type's id, its name
 * and a question count.
 */
package com.veldenia.app.exam.entity;

import java.util.List;

/**
 * The question types of a subject, with how many questions of each a free paper takes.
 */
public class ExamQuestionTypeEntity {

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
        private String typeName;
        private int questionNum;

        public int getId() {
            return id;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getQuestionNum() {
            return questionNum;
        }

        /**
         * The only setter in the file, so questionNum is the one value that can change after
         * parsing, such as a count the user picks.
         */
        public void setQuestionNum(int questionNum) {
            this.questionNum = questionNum;
        }
    }
}
