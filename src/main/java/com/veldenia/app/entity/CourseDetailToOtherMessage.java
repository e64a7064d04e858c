package com.veldenia.app.entity;

import java.io.Serializable;

/**
 * The course's share data (what 120), sent from the course page to its fragments and the player pages.
 */
public class CourseDetailToOtherMessage implements Serializable {

    public int what;
    public String shareUrl;
    public String courseName;
    public String courseDes;
    public String courseImageUrl;
    public String orderNo;
}
