/*
 * Mirrors the JSON answer listing real papers: success and message report the call, and
 * entity.list holds one ListBean per paper with its subjects, statistics, price, sale flag and the
 * user's access. With private fields, no setters and no constructors, every value here can only be
 * set by reflection, so field names must match the JSON keys.
 */
package com.veldenia.app.exam.entity;

import java.util.List;

/**
 * One page of real exam papers.
 */
public class ExamListEntity {

    private boolean success;
    private String message;
    /**
     * Nothing here guarantees entity is set, so read isSuccess before it.
     */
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

        /**
         * Papers in the order the JSON gives them.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /** One paper. */
        public static class ListBean {

            private int id;
            private String name;
            private boolean newest;
            private List<SubjectListBean> subjectList;
            private int questionCount;
            private int score;
            private int useCount;
            private double average;
            /** 0 = free. */
            private double price;
            /** 1 = on sale. */
            private int sale;
            /**
             * Separate from price and sale: those describe the paper, while these flags describe
             * this user's access to it.
             */
            private ExamBuyStatusBean examBuyStatus;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isNewest() {
                return newest;
            }

            public List<SubjectListBean> getSubjectList() {
                return subjectList;
            }

            public int getQuestionCount() {
                return questionCount;
            }

            public int getScore() {
                return score;
            }

            public int getUseCount() {
                return useCount;
            }

            public double getAverage() {
                return average;
            }

            public double getPrice() {
                return price;
            }

            public int getSale() {
                return sale;
            }

            public ExamBuyStatusBean getExamBuyStatus() {
                return examBuyStatus;
            }

            /**
             * Only the subject's name is kept for each subject of the paper.
             */
            public static class SubjectListBean {

                private String subjectName;

                public String getSubjectName() {
                    return subjectName;
                }
            }

            /** The user's access to the paper. */
            public static class ExamBuyStatusBean {

                /**
                 * Three independent flags; nothing here combines them, so more than one can be
                 * true at once.
                 */
                private boolean buy;
                private boolean free;
                private boolean member;

                public boolean isBuy() {
                    return buy;
                }

                public boolean isFree() {
                    return free;
                }

                public boolean isMember() {
                    return member;
                }
            }
        }
    }
}
