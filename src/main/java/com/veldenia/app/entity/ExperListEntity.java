/*
 * Holds one page of teachers: success and message report the outcome, and entity wraps the list of
 * teacher beans. Fields are only read through getters, and a field the answer lacks keeps null, 0
 * or false. A missing isQuestion therefore reads as 0, the same as a teacher who takes no
 * questions.
 */
package com.veldenia.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of teachers.
 */
public class ExperListEntity {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A teacher; handed to the teacher's detail page.
         */
        public static class ListBean implements Serializable {

            private int id;
            private String teacherName;
            /** 0: the teacher takes no questions. */
            private int isQuestion;
            private int userNum;
            private int questionNum;
            /**
             * ImageMap is itself Serializable, so a teacher bean can be serialized whole to reach
             * the detail page; a field of a type that is not Serializable would make that
             * serialization fail.
             */
            private ImageMap imageMap;

            public int getId() {
                return id;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public int getIsQuestion() {
                return isQuestion;
            }

            public int getUserNum() {
                return userNum;
            }

            public int getQuestionNum() {
                return questionNum;
            }

            public ImageMap getImageMap() {
                return imageMap;
            }
        }
    }
}
