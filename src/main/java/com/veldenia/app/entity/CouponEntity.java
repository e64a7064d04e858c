/*
 * Holds an API answer with one page of the user's coupon codes. Each code carries its type and
 * limit value, status, time window and the coupon's rules: a minimum amount, days left, and the
 * courses and subjects it applies to. Amounts, rates, days and times all arrive as strings, so any
 * arithmetic or date handling needs parsing by the reader.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * One page of the user's coupons.
 */
public class CouponEntity {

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

        /**
         * A coupon code held by the user.
         */
        public static class ListBean {

            /** 1: discount (limitAtion is the rate); otherwise cash (limitAtion is the amount). */
            private int type;
            /**
             * Text whose meaning follows type: with type 1 a value such as "8.5" is read as a
             * rate, while with type 0 or 2 the same text is a cash amount.
             */
            private String limitAtion;
            /** 1 usable, 2 frozen, 3 deleted, 4 void, 5 used. */
            private int status;
            /** 2: valid for ever; otherwise from beginTime to endTime. */
            private int timeType;
            /**
             * Kept as text and only meaningful for a code whose timeType differs from 2.
             */
            private String beginTime;
            private String endTime;
            private CouponBean coupon;

            public int getType() {
                return type;
            }

            public String getLimitAtion() {
                return limitAtion;
            }

            /**
             * Filtering for usable codes means keeping status 1 alone; each other listed value, 2
             * to 5, blocks use.
             */
            public int getStatus() {
                return status;
            }

            public int getTimeType() {
                return timeType;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public CouponBean getCoupon() {
                return coupon;
            }

            /**
             * The coupon's rules: minimum order, days left, and the courses or subjects it applies to.
             */
            public static class CouponBean {

                /**
                 * Both are strings, so checking an order against minAmount needs a numeric parse
                 * first; with "100" as minimum, an order of 80 falls short.
                 */
                private String minAmount;
                private String endDayNum;
                /**
                 * Each course or subject the code applies to is reduced to a single name, with no
                 * id.
                 */
                private List<CourseListBean> courseList;
                private List<SubjectListBean> subjectList;

                public String getMinAmount() {
                    return minAmount;
                }

                public String getEndDayNum() {
                    return endDayNum;
                }

                public List<CourseListBean> getCourseList() {
                    return courseList;
                }

                public List<SubjectListBean> getSubjectList() {
                    return subjectList;
                }

                public static class CourseListBean {

                    private String courseName;

                    public String getCourseName() {
                        return courseName;
                    }
                }

                public static class SubjectListBean {

                    private String subjectName;

                    public String getSubjectName() {
                        return subjectName;
                    }
                }
            }
        }
    }
}
