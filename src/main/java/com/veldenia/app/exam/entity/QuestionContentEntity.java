/*
 * Holds one exam record as parsed from JSON: entity carries the record's mode, timing, scores and
 * knowledge points, then the paper split into parts by question type, each part a list of
 * questions, and each question pairing its content with the user's saved record. Every nested
 * class, ExamAnswerBean included, implements Serializable, because one non-serializable object
 * anywhere in the tree would make the whole entity fail to serialize. Most fields have only
 * getters and are set by reflection; the few setters cover values built or changed on the device,
 * the option lists and a sub-question's answer.
 */
package com.veldenia.app.exam.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One exam paper with its questions and the user's saved answers: the answer of startExam and of
 * getExamReport (the report adds the score fields). Serializable because screens pass it in a Bundle.
 */
public class QuestionContentEntity implements Serializable {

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

    /**
     * Record-level fields first, then the paper itself in examPaperQuestionTypeList.
     */
    public static class EntityBean implements Serializable {

        /** 1 = timed real exam (countdown), otherwise the clock counts up. */
        private int mode;
        /** 1 real paper, 2 knowledge point, 3 wrong questions, 4 free paper. */
        private int type;
        private String name;
        /** Allowed time in minutes. */
        private int answerTime;
        /** Seconds already spent on this record. */
        private int examTime;
        /**
         * Kept as sent rather than counted from the lists below.
         */
        private int questionCount;
        /** The exam record id. */
        private int id;
        /** The paper of the record (sent with a refused start, for buying it). */
        private int paperId;
        /**
         * Report fields: when the JSON omits them they keep Java's default of 0.
         */
        private int userScore;
        private double accuracy;
        /**
         * rightNum 8 with questionCount 10 means 8 of 10 questions were right.
         */
        private int rightNum;
        /** Knowledge points of the paper, id to name. */
        private LinkedHashMap<String, String> allPointMap;
        private List<ExamPaperQuestionTypeListBean> examPaperQuestionTypeList;

        public int getMode() {
            return mode;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public int getAnswerTime() {
            return answerTime;
        }

        /**
         * Seconds, unlike answerTime in minutes: with answerTime 90 and examTime 600 a countdown
         * has 90 × 60 − 600 = 4800 seconds left.
         */
        public int getExamTime() {
            return examTime;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public int getId() {
            return id;
        }

        public int getPaperId() {
            return paperId;
        }

        public int getUserScore() {
            return userScore;
        }

        public double getAccuracy() {
            return accuracy;
        }

        public int getRightNum() {
            return rightNum;
        }

        /**
         * A LinkedHashMap keeps keys in the order they were put in, so iterating it lists the
         * points as the JSON gave them.
         */
        public LinkedHashMap<String, String> getAllPointMap() {
            return allPointMap;
        }

        /**
         * Returns the stored list itself, so edits made through it, such as setting an option list
         * on one of its questions, change this entity.
         */
        public List<ExamPaperQuestionTypeListBean> getExamPaperQuestionTypeList() {
            return examPaperQuestionTypeList;
        }

        /** One choice of a question, built on the device from the question's options map. */
        public static class OptionBean implements Serializable {

            private String key;
            private String value;
            /**
             * Selection state kept on the device; it is not transient, so serializing the entity
             * keeps which options were clicked.
             */
            private boolean click;

            /**
             * A new option starts unclicked.
             */
            public OptionBean(String key, String value) {
                this(key, value, false);
            }

            public OptionBean(String key, String value, boolean click) {
                this.key = key;
                this.value = value;
                this.click = click;
            }

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }

            public boolean isClick() {
                return click;
            }

            /**
             * The only mutable field of an option; key and value are fixed once built.
             */
            public void setClick(boolean click) {
                this.click = click;
            }
        }

        /** One part of the paper: the questions of one question type. */
        public static class ExamPaperQuestionTypeListBean implements Serializable {

            private String questionTypeName;
            private List<ExamPaperQuestionListBean> examPaperQuestionList;

            public String getQuestionTypeName() {
                return questionTypeName;
            }

            public List<ExamPaperQuestionListBean> getExamPaperQuestionList() {
                return examPaperQuestionList;
            }

            /**
             * One question of a part; questionId and examQuestion's id are separate fields and
             * nothing here makes them agree.
             */
            public static class ExamPaperQuestionListBean implements Serializable {

                private int questionId;
                /** Full score of the question in this paper. */
                private int score;
                private ExamQuestionBean examQuestion;
                /**
                 * Set by reflection like the rest; nothing here guarantees it is present, so check
                 * for null before use.
                 */
                private ExamQuestionRecordBean examQuestionRecord;

                public int getQuestionId() {
                    return questionId;
                }

                public int getScore() {
                    return score;
                }

                public ExamQuestionBean getExamQuestion() {
                    return examQuestion;
                }

                public ExamQuestionRecordBean getExamQuestionRecord() {
                    return examQuestionRecord;
                }

                public static class ExamQuestionBean implements Serializable {

                    private int id;
                    /**
                     * Carries only the type's display name; the numeric typeValue in the content
                     * is what distinguishes question kinds.
                     */
                    private ExamQuestionTypeBean examQuestionType;
                    private ExamQuestionContentBean examQuestionContent;
                    /** Knowledge points of the question, id to name. */
                    private LinkedHashMap<String, String> loresetDataMap;

                    public int getId() {
                        return id;
                    }

                    public ExamQuestionTypeBean getExamQuestionType() {
                        return examQuestionType;
                    }

                    public ExamQuestionContentBean getExamQuestionContent() {
                        return examQuestionContent;
                    }

                    public LinkedHashMap<String, String> getLoresetDataMap() {
                        return loresetDataMap;
                    }

                    public static class ExamQuestionTypeBean implements Serializable {

                        private String name;

                        public String getName() {
                            return name;
                        }
                    }

                    /**
                     * For a composite question (typeValue 0) the sub-questions are in subTrunks,
                     * each with its own typeValue, options and answer.
                     */
                    public static class ExamQuestionContentBean implements Serializable {

                        /** 0 composite, 1 single, 2 multiple, 3 true/false, 4 fill-in, 5 essay. */
                        private int typeValue;
                        /** Option key to option HTML. */
                        private LinkedHashMap<String, String> options;
                        /**
                         * Filled on the device through setOptionList; since options is a
                         * LinkedHashMap, walking it keeps the JSON order, so options A, B, C, D
                         * become beans in that order.
                         */
                        private List<OptionBean> optionList;
                        private String trunk;
                        /** Right answer; several keys or blanks are joined with "@". */
                        private String answer;
                        private String analysis;
                        /**
                         * ExamAnswerBean keeps sub-answers under keys "1".."n", so the
                         * sub-question at index 2 here pairs with key "3".
                         */
                        private List<SubTrunksBean> subTrunks;

                        public int getTypeValue() {
                            return typeValue;
                        }

                        public LinkedHashMap<String, String> getOptions() {
                            return options;
                        }

                        public List<OptionBean> getOptionList() {
                            return optionList;
                        }

                        public void setOptionList(List<OptionBean> optionList) {
                            this.optionList = optionList;
                        }

                        public String getTrunk() {
                            return trunk;
                        }

                        /**
                         * Split on "@" to get the parts: "A@C" gives A and C, and a two-blank
                         * fill-in "x@y" gives x and y.
                         */
                        public String getAnswer() {
                            return answer;
                        }

                        public String getAnalysis() {
                            return analysis;
                        }

                        public List<SubTrunksBean> getSubTrunks() {
                            return subTrunks;
                        }

                        /** One sub-question of a composite question. */
                        public static class SubTrunksBean implements Serializable {

                            /**
                             * Same codes as the parent's typeValue, listed per key in
                             * ExamAnswerBean.subType.
                             */
                            private int typeValue;
                            private LinkedHashMap<String, String> options;
                            private List<OptionBean> optionList;
                            private String trunk;
                            private String answer;
                            private String analysis;
                            /**
                             * Unlike the parent question, a sub-question carries the user's answer
                             * itself, and setUserAnswer lets the device overwrite it in place.
                             */
                            private String userAnswer;
                            /**
                             * No setter, so right changes only through parsing.
                             */
                            private boolean right;

                            public int getTypeValue() {
                                return typeValue;
                            }

                            public LinkedHashMap<String, String> getOptions() {
                                return options;
                            }

                            public List<OptionBean> getOptionList() {
                                return optionList;
                            }

                            /**
                             * Same role as the parent's setOptionList, one list per sub-question.
                             */
                            public void setOptionList(List<OptionBean> optionList) {
                                this.optionList = optionList;
                            }

                            public String getTrunk() {
                                return trunk;
                            }

                            public String getAnswer() {
                                return answer;
                            }

                            public String getAnalysis() {
                                return analysis;
                            }

                            public String getUserAnswer() {
                                return userAnswer;
                            }

                            public void setUserAnswer(String userAnswer) {
                                this.userAnswer = userAnswer;
                            }

                            public boolean isRight() {
                                return right;
                            }
                        }
                    }
                }

                /** The user's saved record for the question. */
                public static class ExamQuestionRecordBean implements Serializable {

                    /** The record id (used when marking a self-evaluated score). */
                    private int id;
                    private ExamAnswerBean userAnswer;
                    /**
                     * right is a flag apart from userScore; nothing here derives one from the
                     * other.
                     */
                    private boolean right;
                    /**
                     * Compare with the question's score above: userScore 3 against score 5 means 3
                     * of 5 points were earned.
                     */
                    private int userScore;

                    public int getId() {
                        return id;
                    }

                    public ExamAnswerBean getUserAnswer() {
                        return userAnswer;
                    }

                    public boolean isRight() {
                        return right;
                    }

                    public int getUserScore() {
                        return userScore;
                    }
                }
            }
        }
    }
}
