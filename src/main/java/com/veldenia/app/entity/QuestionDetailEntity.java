package com.veldenia.app.entity;

/**
 * Groups the viewer data of a question; a viewer carries no field that is read.
 */
public class QuestionDetailEntity {

    public static class LookData {

        public static class EntityBean {
        }
    }
}
