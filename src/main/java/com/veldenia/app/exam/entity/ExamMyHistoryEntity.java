package com.veldenia.app.exam.entity;

import java.util.List;

/**
 * One page of the user's exam records.
 */
public class ExamMyHistoryEntity {

    private boolean success;
    private String message;
    private Page entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Page getEntity() {
        return entity;
    }

    public static class Page {

        private List<EntityBean> list;

        public List<EntityBean> getList() {
            return list;
        }
    }

    /** One exam record. */
    public static class EntityBean {

        private int id;
        /** 1 real paper, 2 knowledge point, 3 wrong questions, 4 free paper. */
        private int type;
        private String examName;
        private String createTime;
        private int questionCount;
        /** 1 in progress, 2 handed in. */
        private int status;
        /** Of a handed-in record: 1 awaiting self-evaluation, 2 marked, 3 being marked. */
        private int marking;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getExamName() {
            return examName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public int getStatus() {
            return status;
        }

        public int getMarking() {
            return marking;
        }
    }
}
