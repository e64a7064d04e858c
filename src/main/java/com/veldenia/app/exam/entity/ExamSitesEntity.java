/*
 * Parses the knowledge-point tree of a subject for a two-level, multi-type list: each point is an
 * expandable item over SonLoresetPointBean rows, and the item types come from ExamSitesAdapter's
 * constants so the adapter draws each level its own way. Its layout matches ExamSelectSubject,
 * with a question count added at both levels.
 */
package com.veldenia.app.exam.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldenia.app.exam.adapter.ExamSitesAdapter;

import java.util.List;

/**
 * The knowledge points (test sites) of a subject, each with its sub-points, shown as a two-level
 * expandable list.
 */
public class ExamSitesEntity {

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
     * sonLoresetPoint is only the parsed data; the expandable base class holds its own sub-item
     * list, which is what an expanded point shows.
     */
    public static class EntityBean extends AbstractExpandableItem<EntityBean.SonLoresetPointBean> implements MultiItemEntity {

        private int id;
        private String pointName;
        private int questionCount;
        private List<SonLoresetPointBean> sonLoresetPoint;

        public int getId() {
            return id;
        }

        public String getPointName() {
            return pointName;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public List<SonLoresetPointBean> getSonLoresetPoint() {
            return sonLoresetPoint;
        }

        @Override
        public int getItemType() {
            return ExamSitesAdapter.TYPE_EXAMCHAPTER;
        }

        /** Level in the expandable list. */
        public int getLevel() {
            // Required by the expandable base; 0 marks points as the top level.
            return 0;
        }

        /**
         * A leaf row: it does not extend the expandable base, so it cannot open further.
         */
        public static class SonLoresetPointBean implements MultiItemEntity {

            private int id;
            private String pointName;
            private int questionCount;

            public int getId() {
                return id;
            }

            public String getPointName() {
                return pointName;
            }

            public int getQuestionCount() {
                return questionCount;
            }

            @Override
            public int getItemType() {
                return ExamSitesAdapter.TYPE_EXAMPROGRAM;
            }
        }
    }
}
