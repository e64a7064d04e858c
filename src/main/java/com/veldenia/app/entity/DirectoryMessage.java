package com.veldenia.app.entity;

/**
 * The loaded course directory (what 21), posted sticky by the course page to its fragments.
 */
public class DirectoryMessage {

    public int what;
    public String courseType;
    public String teacherName;
    public int courseId;
    public CourseDetailEntity.DirectoryEntity directoryEntity;
}
