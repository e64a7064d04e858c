/*
 * Holds one page of the user's gift cards: each entry pairs the card's code and code password with
 * its type, use state and a giftCard object. What giftCard holds depends on cardType: a cash card
 * fills amount, a course card fills courseList. Fields are only read through getters.
 */
package com.veldenia.app.entity;

import java.util.List;

/**
 * One page of the user's gift cards.
 */
public class GiftCardEntity {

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
         * A gift card code held by the user.
         */
        public static class ListBean {

            /** 2 course card, 3 cash card. */
            private int cardType;
            private String code;
            private String codePwd;
            /** 1 not activated yet. */
            private int useType;
            /**
             * Both amount and courseList sit on one bean, so a reader picks which to use by
             * cardType; a missing cardType reads as 0, which is neither 2 nor 3.
             */
            private GiftCardBean giftCard;

            public int getCardType() {
                return cardType;
            }

            public String getCode() {
                return code;
            }

            public String getCodePwd() {
                return codePwd;
            }

            public int getUseType() {
                return useType;
            }

            public GiftCardBean getGiftCard() {
                return giftCard;
            }

            public static class GiftCardBean {

                /** Value of a cash card. */
                private String amount;
                /** Courses of a course card. */
                private List<CourseListBean> courseList;

                /**
                 * amount is kept as a string, so any arithmetic needs parsing first; it is null
                 * when the answer omits it.
                 */
                public String getAmount() {
                    return amount;
                }

                public List<CourseListBean> getCourseList() {
                    return courseList;
                }

                public static class CourseListBean {

                    private String courseName;

                    public String getCourseName() {
                        return courseName;
                    }
                }
            }
        }
    }
}
