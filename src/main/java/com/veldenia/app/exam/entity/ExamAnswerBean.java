package com.veldenia.app.exam.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * The user's answer to one exam question, sent as JSON when it is saved and read back inside the
 * question record. A composite question keeps its sub-answers in sub, keyed "1".."n".
 */
public class ExamAnswerBean implements Serializable {

    /** The question's type value. */
    private String typeValue;
    /** "1" plain question, "2" composite question. */
    private String type;
    private String answer;
    private LinkedHashMap<String, String> sub;
    /** Type value of each sub-question, same keys as sub. */
    private LinkedHashMap<String, String> subType;

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public LinkedHashMap<String, String> getSub() {
        return sub;
    }

    public void setSub(LinkedHashMap<String, String> sub) {
        this.sub = sub;
    }

    public LinkedHashMap<String, String> getSubType() {
        return subType;
    }

    public void setSubType(LinkedHashMap<String, String> subType) {
        this.subType = subType;
    }
}
