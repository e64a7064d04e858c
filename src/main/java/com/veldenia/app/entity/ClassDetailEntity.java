/*
 * Holds an API answer describing one class. The entity pairs the class record with a share url and
 * the joined flag; the class record carries the course id, name, summary, student and topic
 * counts, and a list of members. Each list item wraps one MemberBean holding a real name and a
 * picture, so reaching a teacher takes getClasses().getMemberList().get(i).getMember().
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * A class with its teachers and counts, and whether the user has joined it.
 */
public class ClassDetailEntity {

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

        private ClassesBean classes;
        private String shareUrl;
        private boolean joined;

        public ClassesBean getClasses() {
            return classes;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public boolean isJoined() {
            return joined;
        }
    }

    public static class ClassesBean {

        private int courseId;
        private String name;
        private String summary;
        /**
         * The counts arrive as plain ints in the answer; the class does not derive them from
         * memberList or from any topic list.
         */
        private int studentCount;
        private int topicCount;
        private List<MemberListBean> memberList;

        public int getCourseId() {
            return courseId;
        }

        public String getName() {
            return name;
        }

        public String getSummary() {
            return summary;
        }

        public int getStudentCount() {
            return studentCount;
        }

        public int getTopicCount() {
            return topicCount;
        }

        public List<MemberListBean> getMemberList() {
            return memberList;
        }
    }

    public static class MemberListBean {

        private MemberBean member;

        public MemberBean getMember() {
            return member;
        }
    }

    /**
     * A teacher of the class ("ralName" is the API's key for the real name).
     */
    public static class MemberBean {

        private String ralName;
        private ImageMap imageMap;

        public String getRalName() {
            return ralName;
        }

        public ImageMap getImageMap() {
            return imageMap;
        }
    }
}
