/*
 * Wraps the exam questions of a lesson and, separately, the score returned for a handed-in exam. A
 * question gives its type and options in a content object and, for a composite question, a list of
 * sub-questions. Only the question classes and their parts are serializable, since a question is
 * passed to its page whole.
 */
package com.veldenia.app.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The exam questions of a course lesson.
 */
public class CourseExamEntity {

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

    /**
     * Holds the lesson's questions in the order they were sent.
     */
    public static class EntityBean {

        private List<QuestionMapListBean> questionMapList;

        public List<QuestionMapListBean> getQuestionMapList() {
            return questionMapList;
        }

        /**
         * One question, handed to its page as a fragment argument.
         */
        public static class QuestionMapListBean implements Serializable {

            private int id;
            /**
             * The question's own trunk, a separate field from the trunk inside
             * examQuestionContent.
             */
            private String trunk;
            /** Right answer; the blanks of a fill-in question are joined with "@". */
            private String answer;
            private ExamQuestionTypeBean examQuestionType;
            private ExamQuestionContentBean examQuestionContent;
            private List<SubTrunksBean> subTrunks;

            public int getId() {
                return id;
            }

            public String getTrunk() {
                return trunk;
            }

            /**
             * For a fill-in question with two blanks, "3@7" splits on "@" into "3" for the first
             * blank and "7" for the second.
             */
            public String getAnswer() {
                return answer;
            }

            public ExamQuestionTypeBean getExamQuestionType() {
                return examQuestionType;
            }

            public ExamQuestionContentBean getExamQuestionContent() {
                return examQuestionContent;
            }

            public List<SubTrunksBean> getSubTrunks() {
                return subTrunks;
            }

            public static class ExamQuestionTypeBean implements Serializable {

                private String name;

                public String getName() {
                    return name;
                }
            }

            /**
             * Each field type here is serializable, LinkedHashMap included, so the question can be
             * passed as a fragment argument.
             */
            public static class ExamQuestionContentBean implements Serializable {

                /** 1 single, 2 multiple, 3 true/false, 4 fill-in, other: composite. */
                private int type;
                /** Option key to option HTML. */
                private LinkedHashMap<String, String> options;
                private String trunk;

                /**
                 * A value outside 1 to 4, such as 5, means the question is answered through
                 * getSubTrunks.
                 */
                public int getType() {
                    return type;
                }

                /**
                 * A LinkedHashMap keeps its keys in insertion order, so options come back in the
                 * order they were sent, such as A, B, C, D.
                 */
                public LinkedHashMap<String, String> getOptions() {
                    return options;
                }

                public String getTrunk() {
                    return trunk;
                }
            }

            /**
             * One sub-question of a composite question.
             */
            public static class SubTrunksBean implements Serializable {

                private int type;
                private LinkedHashMap<String, String> options;
                private String trunk;
                /** Right answer; the blanks of a fill-in sub-question are joined with "@". */
                private String answer;

                public int getType() {
                    return type;
                }

                public LinkedHashMap<String, String> getOptions() {
                    return options;
                }

                public String getTrunk() {
                    return trunk;
                }

                public String getAnswer() {
                    return answer;
                }
            }
        }
    }

    /** The server's scoring of a handed-in exam. */
    public static class Result {

        /**
         * Total, right and score are three separate values as sent; score is not computed from the
         * other two here.
         */
        private int total;
        private int right;
        private int score;

        public int getTotal() {
            return total;
        }

        public int getRight() {
            return right;
        }

        public int getScore() {
            return score;
        }
    }
}
