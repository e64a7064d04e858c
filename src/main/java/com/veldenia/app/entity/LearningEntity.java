/*
 * Holds the user's subjects for the learning view: entity gives the chosen subjects, each with its
 * child subjects, and the further subjects that can still be added. The chosen subjects and their
 * children implement MultiItemEntity with fixed types 0 and 1, so both levels can be laid out in
 * one flat list whose adapter picks a row layout by type.
 */
package com.veldenia.app.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The user's subjects, each with its chosen child subjects, and the further subjects that can be added.
 */
public class LearningEntity {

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

        private List<SubjectListBean> subjectList;
        private List<AttachSubjectListBean> attachSubjectList;

        public List<SubjectListBean> getSubjectList() {
            return subjectList;
        }

        public List<AttachSubjectListBean> getAttachSubjectList() {
            return attachSubjectList;
        }

        /**
         * A first-level subject (row type 0).
         */
        public static class SubjectListBean implements MultiItemEntity {

            private int id;
            private String subjectName;
            private List<ChildSubjectListBean> childSubjectList;

            @Override
            public int getItemType() {
                // Constant for every first-level subject; a new row kind must take a type other
                // than 0 and 1, or its rows would share a layout with these.
                return 0;
            }

            public int getId() {
                return id;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public List<ChildSubjectListBean> getChildSubjectList() {
                return childSubjectList;
            }

            /**
             * A child subject (row type 1).
             */
            public static class ChildSubjectListBean implements MultiItemEntity {

                private String subjectName;

                @Override
                public int getItemType() {
                    return 1;
                }

                public String getSubjectName() {
                    return subjectName;
                }
            }
        }

        /**
         * Not a MultiItemEntity, so these cannot go into the same typed list as the rows above;
         * they carry a name only.
         */
        public static class AttachSubjectListBean {

            private String subjectName;

            public String getSubjectName() {
                return subjectName;
            }
        }
    }
}
