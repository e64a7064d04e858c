/*
 * Holds the news types as a flat list of id and name, beside success and message for the outcome.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * The news types.
 */
public class InformationTypeListEntity {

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

        public int getId() {
            return id;
        }

        /**
         * Unlike the rest of the answer, type entries have setters, so code can change an entry,
         * or fill a new one, after the answer is read.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
