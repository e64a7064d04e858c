/*
 * Holds one page of news of one type: entity wraps the list, and each entry gives the id, title,
 * brief introduction, creation time, click count, keywords and image of an article. success and
 * message report the outcome; a field the answer lacks keeps null or 0.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * One page of news of a type.
 */
public class InformationDataListEntity {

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
            private String title;
            private String briefIntroduction;
            /** "yyyy-MM-dd HH:mm:ss". */
            private String createTime;
            /**
             * Reads as 0 when the answer lacks the count, the same as an article never clicked.
             */
            private int clickNum;
            /**
             * Kept as one string as the answer sends it, not split into separate keywords.
             */
            private String keyWord;
            private ImageMap imageMap;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getBriefIntroduction() {
                return briefIntroduction;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getClickNum() {
                return clickNum;
            }

            public String getKeyWord() {
                return keyWord;
            }

            public ImageMap getImageMap() {
                return imageMap;
            }
        }
    }
}
