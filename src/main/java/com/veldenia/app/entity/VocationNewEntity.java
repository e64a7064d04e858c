package com.veldenia.app.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * The subject classification: for each parent subject id (as a string; "0" for the top level)
 * its child subjects.
 */
public class VocationNewEntity {

    private boolean success;
    private String message;
    private HashMap<String, List<chilllBean>> entity;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public HashMap<String, List<chilllBean>> getEntity() {
        return entity;
    }

    public static class chilllBean implements Serializable {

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
