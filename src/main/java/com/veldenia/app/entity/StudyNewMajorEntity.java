/*
 * Holds the decoded answer for the study home page: one EntityBean with a list of subjects and a
 * list of ticker entries, and each entry wraps its article's id, title, brief text and image. The
 * types are plain holders read through getters, and a subject's name is the only value that can be
 * changed after decoding.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * The study home page's subject row and news ticker.
 */
public class StudyNewMajorEntity extends BaseBean<StudyNewMajorEntity.EntityBean> {

    public static class EntityBean {

        /**
         * Kept in the order the answer lists the subjects; it stays null when the answer leaves it
         * out.
         */
        private List<SubjectListBean> subjectList;
        private List<ArticleListBean> articleList;

        public List<SubjectListBean> getSubjectList() {
            return subjectList;
        }

        public List<ArticleListBean> getArticleList() {
            return articleList;
        }

        public static class SubjectListBean {

            private int id;
            private String subjectName;

            public int getId() {
                return id;
            }

            public String getSubjectName() {
                return subjectName;
            }

            /**
             * The only setter in these types, so the subject name is the one value that can be
             * replaced after the answer is read.
             */
            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }
        }

        /**
         * A ticker entry; dataTypeMap is its news article.
         */
        public static class ArticleListBean {

            /**
             * The article sits one level down rather than on the entry itself, so readers go
             * through getDataTypeMap() to reach its title or image.
             */
            private DataTypeMapBean dataTypeMap;

            public DataTypeMapBean getDataTypeMap() {
                return dataTypeMap;
            }

            public static class DataTypeMapBean {

                private int id;
                private String title;
                private String briefIntroduction;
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

                public ImageMap getImageMap() {
                    return imageMap;
                }
            }
        }
    }
}
