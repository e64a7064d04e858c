/*
 * Holds three int ids: the constructor sets all of them and each setter replaces one. No value is
 * checked, so zero, negative or repeated ids are kept exactly as passed, and getters return
 * whatever was last stored.
 */
package com.veldenia.app.entity;

public class AddRecordTimeEntity {

    private int courseId;
    private int catalogId;
    private int packCourseId;

    public AddRecordTimeEntity(int courseId, int catalogId, int packCourseId) {
        this.courseId = courseId;
        this.catalogId = catalogId;
        this.packCourseId = packCourseId;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }


    public int getPackCourseId() {
        return packCourseId;
    }

    public void setPackCourseId(int packCourseId) {
        this.packCourseId = packCourseId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }
}
