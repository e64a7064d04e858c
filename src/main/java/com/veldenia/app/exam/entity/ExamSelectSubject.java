/*
 * Parses the subject tree and shapes it for a two-level, multi-type list: each subject is an
 * expandable item over ChildSubjectListBean rows, and the item types come from
 * ExamSubjectAdapter's constants so the adapter can draw each level its own way.
 */
package com.veldenia.app.exam.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldenia.app.exam.adapter.ExamSubjectAdapter;

import java.util.List;

/**
 * The exam subjects, each with its child subjects, shown as a two-level expandable list. Also the
 * answer of setSubject.
 */
public class ExamSelectSubject {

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
     * childSubjectList is only the parsed data; the expandable base class keeps its own sub-item
     * list, which decides what an expanded subject shows.
     */
    public static class EntityBean extends AbstractExpandableItem<EntityBean.ChildSubjectListBean> implements MultiItemEntity {

        private int id;
        private String subjectName;
        private List<ChildSubjectListBean> childSubjectList;

        public int getId() {
            return id;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public List<ChildSubjectListBean> getChildSubjectList() {
            return childSubjectList;
        }

        @Override
        public int getItemType() {
            return ExamSubjectAdapter.TYPE_EXAMCHAPTER;
        }

        /** Level in the expandable list. */
        public int getLevel() {
            // Required by the expandable base; 0 marks subjects as the top level.
            return 0;
        }

        /**
         * Implements only MultiItemEntity, so a child row cannot expand further.
         */
        public static class ChildSubjectListBean implements MultiItemEntity {

            private int id;
            private int parentId;
            private String subjectName;

            public int getId() {
                return id;
            }

            public int getParentId() {
                return parentId;
            }

            public String getSubjectName() {
                return subjectName;
            }

            @Override
            public int getItemType() {
                return ExamSubjectAdapter.TYPE_EXAMPROGRAM;
            }
        }
    }
}
