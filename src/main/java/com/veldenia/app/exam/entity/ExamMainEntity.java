package com.veldenia.app.exam.entity;

/**
 * The user's exam dashboard for a subject.
 */
public class ExamMainEntity {

    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        /** Questions answered. */
        private int totalCount;
        /** Papers done. */
        private int examCount;
        private double avgScore;
        private int rank;
        /** Percentage of right answers, 0 to 100. */
        private int accuracy;
        /** The saved free-paper setting (JSON), empty when there is none. */
        private String custom;

        public int getTotalCount() {
            return totalCount;
        }

        public int getExamCount() {
            return examCount;
        }

        public double getAvgScore() {
            return avgScore;
        }

        public int getRank() {
            return rank;
        }

        public int getAccuracy() {
            return accuracy;
        }

        public String getCustom() {
            return custom;
        }
    }
}
