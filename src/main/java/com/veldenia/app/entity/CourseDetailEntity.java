/*
 * Wraps three server responses about a course. Each one has a success flag, a message and an
 * entity, and the nested classes follow the nesting of the data. DetailEntity feeds the course
 * page and the user's purchase state. DirectoryEntity is a serializable tree: bought course, then
 * course, then chapters, then sections. Its chapters and sections double as rows of an expandable
 * multi-type list, and index fields point each row back to its place in the tree. FeedBackEntity
 * carries one page of ratings, and the play flags set through setPlay are the only state this file
 * lets callers change.
 */
package com.veldenia.app.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The answers about one course: its detail (DetailEntity), its directory (DirectoryEntity) and its
 * feedback (FeedBackEntity). The class itself only groups them.
 */
public class CourseDetailEntity {

    /**
     * The course page: description, price, teachers and the user's purchase state.
     */
    public static class DetailEntity {

        /**
         * Read together with message; the same success and message pair sits next to entity in
         * each of the three responses here.
         */
        private boolean success;
        private String message;
        /** "false" while the user's learner information is incomplete. */
        private String babyData;
        private String consultationUrl;
        private String consultationMobile;
        private String shareUrl;
        /** Membership display: 1 hidden, 2 for member courses only, 3 always. */
        private int sealSwitch;
        /**
         * The course itself; this EntityBean is a different class from DirectoryEntity.EntityBean
         * and FeedBackEntity.EntityBean, despite sharing a name.
         */
        private EntityBean entity;

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Returns the stored text, not a boolean, despite the is prefix, so test it as a string:
         * "false".equals(isBabyData()) is true when the learner data is incomplete, and a null
         * value makes that test false.
         */
        public String isBabyData() {
            return babyData;
        }

        public String getConsultationUrl() {
            return consultationUrl;
        }

        public String getConsultationMobile() {
            return consultationMobile;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        /**
         * Read with the course's memberCourse: with sealSwitch 2 and memberCourse 1 the membership
         * display shows, with sealSwitch 2 and memberCourse 0 it stays hidden, and sealSwitch 1 or
         * 3 decides without looking at memberCourse.
         */
        public int getSealSwitch() {
            return sealSwitch;
        }

        public EntityBean getEntity() {
            return entity;
        }

        /**
         * Everything the course page shows: names, text, price, images, buy profile, purchase
         * state and teachers.
         */
        public static class EntityBean {

            private String courseName;
            private String courseTypeKey;
            private String summary;
            /** HTML. */
            private String details;
            private double realPrice;
            /** 1 when membership includes the course. */
            private int memberCourse;
            private int initBuyNum;
            /** Lessons in a package course, and how many are used. */
            private int courseNum;
            /**
             * Read with courseNum: a package of 10 lessons with useNum 3 has 7 left to use.
             */
            private int useNum;
            private ImageMap imageMap;
            private CourseProfileBean courseProfile;
            /**
             * Free, bought and member are three separate flags, so more than one can be true at
             * once; the order itself, if any, is in the record.
             */
            private CourseBuyStatusBean courseBuyStatus;
            private List<TeacherListBeanX> teacherList;

            public String getCourseName() {
                return courseName;
            }

            public String getCourseTypeKey() {
                return courseTypeKey;
            }

            public String getSummary() {
                return summary;
            }

            public String getDetails() {
                return details;
            }

            public double getRealPrice() {
                return realPrice;
            }

            public int getMemberCourse() {
                return memberCourse;
            }

            public int getInitBuyNum() {
                return initBuyNum;
            }

            public int getCourseNum() {
                return courseNum;
            }

            public int getUseNum() {
                return useNum;
            }

            public ImageMap getImageMap() {
                return imageMap;
            }

            public CourseProfileBean getCourseProfile() {
                return courseProfile;
            }

            public CourseBuyStatusBean getCourseBuyStatus() {
                return courseBuyStatus;
            }

            public List<TeacherListBeanX> getTeacherList() {
                return teacherList;
            }

            public static class CourseProfileBean {

                private int buyCount;

                public int getBuyCount() {
                    return buyCount;
                }
            }

            public static class CourseBuyStatusBean {

                private boolean free;
                private boolean buy;
                private boolean member;
                /** The user's order of the course; null when there is none. */
                private RecordBean record;

                public boolean isFree() {
                    return free;
                }

                public boolean isBuy() {
                    return buy;
                }

                public boolean isMember() {
                    return member;
                }

                /**
                 * Because the record is null without an order, a null check must come before
                 * reading its orderNo or status.
                 */
                public RecordBean getRecord() {
                    return record;
                }
            }

            /**
             * Kept apart from the buy flags: a package can have a record, and so be bought, while
             * its status is not yet 1 because it still needs activating.
             */
            public static class RecordBean {

                private int id;
                private String orderNo;
                /** 1 when the bought course is activated and can be studied; a package bought otherwise still has to be activated. */
                private int status;

                public int getId() {
                    return id;
                }

                public String getOrderNo() {
                    return orderNo;
                }

                /**
                 * Compare with 1 to know whether the course can be studied now; any other value on
                 * a bought package means it waits for activation.
                 */
                public int getStatus() {
                    return status;
                }
            }

            /**
             * A teacher of the course on the detail page, with the id and image the page needs.
             */
            public static class TeacherListBeanX {

                private int id;
                /** 1 when the teacher answers questions. */
                private int isQuestion;
                private ImageMap imageMap;

                public int getId() {
                    return id;
                }

                /**
                 * Compare with 1; any other value means the teacher takes no questions.
                 */
                public int getIsQuestion() {
                    return isQuestion;
                }

                public ImageMap getImageMap() {
                    return imageMap;
                }
            }
        }
    }

    /**
     * The directory: for each course of the package (one for a single course), its chapters and their sections.
     */
    public static class DirectoryEntity implements Serializable {

        private boolean success;
        private String message;
        /**
         * Each class nested under DirectoryEntity implements Serializable, because serializing an
         * object also serializes each field's value, and a field whose class is not serializable
         * would make that fail.
         */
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
         * Links the bought course to one of its courses, so id can be the package's id rather than
         * course.getId().
         */
        public static class EntityBean implements Serializable {

            /** The (package) course the catalog is bought under. */
            private int id;
            private CourseBean course;

            public int getId() {
                return id;
            }

            public CourseBean getCourse() {
                return course;
            }

            public static class CourseBean implements Serializable {

                private int id;
                private String courseName;
                /**
                 * Chapters in order; the catalogIndex of each chapter and the parentCatalogIndex
                 * of each section are positions in this list.
                 */
                private List<CatalogListBean> catalogList;

                public int getId() {
                    return id;
                }

                public String getCourseName() {
                    return courseName;
                }

                public List<CatalogListBean> getCatalogList() {
                    return catalogList;
                }

                /**
                 * A chapter; its sections become its sub items in the directory list.
                 */
                public static class CatalogListBean extends AbstractExpandableItem<CatalogListBean.SubCatalogListBean>
                        implements MultiItemEntity, Serializable {

                    /**
                     * The chapter's own catalog id.
                     */
                    private int id;
                    private String catalogName;
                    /** 2: free to try; 1: not. */
                    private int audition;
                    /** 0 when there is no material to play. */
                    private int materialId;
                    /** Ids of the chapter's exam questions, comma separated; empty when none. */
                    private String questionIds;
                    /** VIDEO, AUDIO, ARTICLE or LIVE; empty when there is no material. */
                    private String materialTypeKey;
                    /** 1: a chapter holding sections; 2: a chapter that is itself a lesson. */
                    private int nodeType;
                    /** Position of the chapter in catalogList. */
                    private int catalogIndex;
                    private List<DatumListBean> datumList;
                    private List<SubCatalogListBean> subCatalogList;
                    /** Whether it is the lesson now playing (set by the screens). */
                    private boolean play;

                    /**
                     * 0 marks a chapter row and SubCatalogListBean returns 1, so a multi-type
                     * adapter can choose a layout for each row; the two values must stay
                     * different.
                     */
                    @Override
                    public int getItemType() {
                        return 0;
                    }

                    /**
                     * The chapter's depth in the expandable list; 0 puts chapters at the top
                     * level, with their sections below them.
                     */
                    public int getLevel() {
                        return 0;
                    }

                    public int getId() {
                        return id;
                    }

                    public String getCatalogName() {
                        return catalogName;
                    }

                    /**
                     * Compare with 2 to allow a free trial; 1 means none, so this is not a 0/1
                     * flag.
                     */
                    public int getAudition() {
                        return audition;
                    }

                    /**
                     * Test for 0 before playing or downloading, since 0 means there is nothing to
                     * open.
                     */
                    public int getMaterialId() {
                        return materialId;
                    }

                    /**
                     * For example "4,9,15" names three questions; split on commas to get the
                     * separate ids.
                     */
                    public String getQuestionIds() {
                        return questionIds;
                    }

                    /**
                     * Compare with the four keys as exact strings; an empty value comes with
                     * materialId 0, because both mean there is no material.
                     */
                    public String getMaterialTypeKey() {
                        return materialTypeKey;
                    }

                    /**
                     * With 2, the chapter's own material fields describe the lesson; with 1, the
                     * lessons are the sections in subCatalogList.
                     */
                    public int getNodeType() {
                        return nodeType;
                    }

                    /**
                     * Lets a chapter row find itself again: catalogList.get(getCatalogIndex()) is
                     * this chapter.
                     */
                    public int getCatalogIndex() {
                        return catalogIndex;
                    }

                    public List<DatumListBean> getDatumList() {
                        return datumList;
                    }

                    /**
                     * The list as sent; it is separate from the sub items held by
                     * AbstractExpandableItem, and nothing in this class copies one into the other.
                     */
                    public List<SubCatalogListBean> getSubCatalogList() {
                        return subCatalogList;
                    }

                    public boolean isPlay() {
                        return play;
                    }

                    /**
                     * Marks only this item; nothing here clears the flag on other chapters or
                     * sections, so switching lessons means unsetting the old item as well.
                     */
                    public void setPlay(boolean play) {
                        this.play = play;
                    }

                    /**
                     * A section of a chapter.
                     */
                    public static class SubCatalogListBean implements MultiItemEntity, Serializable {

                        private int id;
                        private String catalogName;
                        private int audition;
                        private int materialId;
                        private String questionIds;
                        private String materialTypeKey;
                        /** Position of the parent chapter in catalogList. */
                        private int parentCatalogIndex;
                        /** Position of the section in its chapter's subCatalogList. */
                        private int catalogIndex;
                        private List<DatumListBean> datumList;
                        /** The section's material; null when it has none. */
                        private MaterialBean material;
                        private boolean play;

                        /**
                         * 1 marks a section row, apart from the chapter's 0.
                         */
                        @Override
                        public int getItemType() {
                            return 1;
                        }

                        public int getId() {
                            return id;
                        }

                        public String getCatalogName() {
                            return catalogName;
                        }

                        public int getAudition() {
                            return audition;
                        }

                        public int getMaterialId() {
                            return materialId;
                        }

                        public String getQuestionIds() {
                            return questionIds;
                        }

                        public String getMaterialTypeKey() {
                            return materialTypeKey;
                        }

                        /**
                         * With parentCatalogIndex 2 and catalogIndex 0, the section is
                         * catalogList.get(2).getSubCatalogList().get(0).
                         */
                        public int getParentCatalogIndex() {
                            return parentCatalogIndex;
                        }

                        /**
                         * Only meaningful together with getParentCatalogIndex, since each chapter
                         * numbers its sections from its own list.
                         */
                        public int getCatalogIndex() {
                            return catalogIndex;
                        }

                        public List<DatumListBean> getDatumList() {
                            return datumList;
                        }

                        /**
                         * Null-check before use; a non-null value carries no fields, only the fact
                         * that material exists.
                         */
                        public MaterialBean getMaterial() {
                            return material;
                        }

                        public boolean isPlay() {
                            return play;
                        }

                        /**
                         * Set apart from the chapter flags, so a chapter and one of its sections
                         * can each be marked on their own.
                         */
                        public void setPlay(boolean play) {
                            this.play = play;
                        }
                    }

                    /**
                     * A document (PDF) attached to a lesson.
                     */
                    public static class DatumListBean implements Serializable {

                        private String name;
                        private String url;

                        public String getName() {
                            return name;
                        }

                        public String getUrl() {
                            return url;
                        }
                    }

                    /**
                     * A section's material; callers only test whether it is present.
                     */
                    public static class MaterialBean implements Serializable {
                    }
                }
            }
        }
    }

    /**
     * One page of the learners' feedback on the course.
     */
    public static class FeedBackEntity {

        /**
         * Success and message as in the other responses, with one page of feedback in entity.
         */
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

            /** Number of all feedbacks of the course. */
            private int size;
            private List<ListBean> list;

            /**
             * Counts all feedbacks, while getList holds only one page, so 45 here can go with a
             * list of 10.
             */
            public int getSize() {
                return size;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                private String comment;
                private String createTime;
                /** The rating, in stars. */
                private double multiple;
                private UserBean user;

                public String getComment() {
                    return comment;
                }

                /**
                 * Kept as the text that was sent; nothing here parses it into a date.
                 */
                public String getCreateTime() {
                    return createTime;
                }

                /**
                 * A double, so a half star such as 4.5 is kept as it is.
                 */
                public double getMultiple() {
                    return multiple;
                }

                public UserBean getUser() {
                    return user;
                }

                /**
                 * The author of one feedback, as shown beside it.
                 */
                public static class UserBean {

                    private String avatar;
                    private String nickname;

                    public String getAvatar() {
                        return avatar;
                    }

                    public String getNickname() {
                        return nickname;
                    }
                }
            }
        }
    }
}
