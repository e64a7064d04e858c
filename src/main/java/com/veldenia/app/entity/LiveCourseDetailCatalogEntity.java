package com.veldenia.app.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The catalog of a live course: its chapters, each with its lessons.
 */
public class LiveCourseDetailCatalogEntity {

    private boolean success;
    private String message;
    private List<EntityBean> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<EntityBean> getEntity() {
        return entity;
    }

    /**
     * A chapter (row type 0); its lessons become its sub items.
     */
    public static class EntityBean extends AbstractExpandableItem<EntityBean.ChildCourseCatalogListBean> implements MultiItemEntity {

        private int id;
        private int courseId;
        private String catalogName;
        /** "yyyy-MM-dd HH:mm:ss". */
        private String lessonStartTime;
        private String lessonEndTime;
        /** 1 live now, 2 not started, 3 ended. */
        private int livePlayState;
        /** 1 when a replay exists. */
        private int replay;
        /** The live room of the chapter; null when it has none. */
        private MaterialBean material;
        /** The chapter's lessons; null when the chapter is itself a lesson. */
        private List<ChildCourseCatalogListBean> childCourseCatalogList;

        @Override
        public int getItemType() {
            return 0;
        }

        public int getLevel() {
            return 0;
        }

        public int getId() {
            return id;
        }

        public int getCourseId() {
            return courseId;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public String getLessonStartTime() {
            return lessonStartTime;
        }

        public String getLessonEndTime() {
            return lessonEndTime;
        }

        public int getLivePlayState() {
            return livePlayState;
        }

        public int getReplay() {
            return replay;
        }

        public MaterialBean getMaterial() {
            return material;
        }

        public List<ChildCourseCatalogListBean> getChildCourseCatalogList() {
            return childCourseCatalogList;
        }

        /**
         * A lesson of a chapter (row type 1).
         */
        public static class ChildCourseCatalogListBean implements MultiItemEntity {

            private int id;
            private int courseId;
            private String catalogName;
            private String lessonStartTime;
            private String lessonEndTime;
            private int livePlayState;
            private int replay;
            private MaterialBean material;
            /** Position of the lesson in its chapter, set when the catalog is listed. */
            private int sort;

            @Override
            public int getItemType() {
                return 1;
            }

            public int getId() {
                return id;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getCatalogName() {
                return catalogName;
            }

            public String getLessonStartTime() {
                return lessonStartTime;
            }

            public String getLessonEndTime() {
                return lessonEndTime;
            }

            public int getLivePlayState() {
                return livePlayState;
            }

            public int getReplay() {
                return replay;
            }

            public MaterialBean getMaterial() {
                return material;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }
        }
    }

    /**
     * A catalog item's live room; callers only test whether it is present.
     */
    public static class MaterialBean {
    }
}
