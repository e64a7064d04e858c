/*
 * Carries one submission check as an event object: which catalog and material it concerns, the
 * submitted question ids, and three flags. All six values come in through the constructor, and
 * five of them can be replaced later.
 */
package com.veldenia.app.entity;

/**
 * @Description 检查所有需要判断提交失败重新提交的习题、考试
 */
public class CheckExamEvent {

    private int catalogId;          //目录ID
    private int materialId;         //练习ID
    private String questionIds;     //提交的所有题目ID,以逗号分隔
    private boolean isCatalog;      //是否考试
    private boolean isSame;         //提交的题目Ids是否与缓存相同
    /**
     * Has no setter, so this flag stays as passed to the constructor.
     */
    private boolean isAudio;        //是否课程

    /**
     * Arguments are stored in order with no checks. An empty or null questionIds string is kept as
     * is and is never split here.
     */
    public CheckExamEvent(int catalogId, int materialId, String questionIds, boolean isCatalog, boolean isSame, boolean isAudio) {
        this.catalogId = catalogId;
        this.materialId = materialId;
        this.questionIds = questionIds;
        this.isCatalog = isCatalog;
        this.isSame = isSame;
        this.isAudio = isAudio;
    }


    public boolean isAudio() {
        return isAudio;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public int getMaterialId() {
        return materialId;
    }

    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    public String getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(String questionIds) {
        this.questionIds = questionIds;
    }

    public boolean isCatalog() {
        return isCatalog;
    }

    /**
     * The setter name drops the is prefix of the field; setCatalog writes isCatalog, and setSame
     * below writes isSame.
     */
    public void setCatalog(boolean catalog) {
        isCatalog = catalog;
    }

    public boolean isSame() {
        return isSame;
    }

    public void setSame(boolean same) {
        isSame = same;
    }
}
