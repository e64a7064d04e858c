/*
 * Holds the hot classes, each a name and an image path, beside success and message; entity wraps
 * the list, and a field the answer lacks stays null.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * The hot classes.
 */
public class HotClassList {

    private boolean success;
    private String message;
    private Entity entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Entity getEntity() {
        return entity;
    }

    public static class Entity {

        private List<HotGroupList> hotGroupList;

        public List<HotGroupList> getHotGroupList() {
            return hotGroupList;
        }

        public static class HotGroupList {

            private String name;
            /** Path of the class image, relative to the image server. */
            private String imageUrl;

            public String getName() {
                return name;
            }

            /**
             * The path is relative, so the image server's base must be joined on before the image
             * is loaded.
             */
            public String getImageUrl() {
                return imageUrl;
            }
        }
    }
}
