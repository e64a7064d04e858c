/*
 * Holds an API answer with one page of classes; the entity wraps a list whose items each give the
 * class id, its name and an ImageMap picture. Fields have getters only and are never assigned by
 * the class itself, so a list the answer lacks stays null.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * One page of classes (all classes, or those whose name matches a search).
 */
public class ClassAllEntity {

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

        public static class ListBean {

            private int id;
            private String name;
            private ImageMap imageMap;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public ImageMap getImageMap() {
                return imageMap;
            }
        }
    }
}
