/*
 * Holds one news article for its detail view: the title, summary, creation time, click count,
 * image, HTML body and a list of recommended articles, plus a share link. success and message
 * report the outcome; a field the answer lacks keeps null or 0.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * One news article with its recommended articles.
 */
public class InformationListEntity {

    private boolean success;
    private String message;
    /**
     * The share link sits beside entity at the top of the answer, not inside the article, so it
     * stays readable even when entity is null.
     */
    private String shareUrl;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private String title;
        private String briefIntroduction;
        private String createTime;
        private int clickNum;
        private ImageMap imageMap;
        /**
         * The body is wrapped in its own bean, so reading it takes two null checks:
         * articleContext, then its context.
         */
        private ArticleContextBean articleContext;
        private List<RecommendListBean> recommendList;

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

        public ImageMap getImageMap() {
            return imageMap;
        }

        public ArticleContextBean getArticleContext() {
            return articleContext;
        }

        public List<RecommendListBean> getRecommendList() {
            return recommendList;
        }

        public static class ArticleContextBean {

            /** The article, in HTML. */
            private String context;

            public String getContext() {
                return context;
            }
        }

        public static class RecommendListBean {

            /**
             * A recommended entry carries only its id and the fields for a list row; it has no
             * body and no share link.
             */
            private int id;
            private String title;
            private String createTime;
            private int clickNum;
            private ImageMap imageMap;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getClickNum() {
                return clickNum;
            }

            public ImageMap getImageMap() {
                return imageMap;
            }
        }
    }
}
