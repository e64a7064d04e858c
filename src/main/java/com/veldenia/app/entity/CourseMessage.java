package com.veldenia.app.entity;

/**
 * A lesson chosen in the directory (flag 24): its catalog id and name and its place in the directory.
 */
public class CourseMessage {

    public int flag;
    public int id;
    public String courseName;
    public int courseIndex;
    public int parentIndex;
    /** -1 when a chapter itself, not one of its sections, was chosen. */
    public int subIndex;
    public boolean isCatalog;
}
