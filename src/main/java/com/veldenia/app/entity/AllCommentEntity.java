/*
 * Holds an API answer with one page of replies: the entity wraps a list, and each list item
 * carries its text and its author as a UserBean with nickname, mobile and email. ListBean and
 * UserBean sit at the top level of the class rather than inside EntityBean. Fields have getters
 * only and the class assigns none of them.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * One page of the replies under a topic comment.
 */
public class AllCommentEntity {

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
    }

    public static class ListBean {

        private String content;
        private UserBean user;

        public String getContent() {
            return content;
        }

        public UserBean getUser() {
            return user;
        }
    }

    public static class UserBean {

        private String nickname;
        private String mobile;
        private String email;

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }
    }
}
