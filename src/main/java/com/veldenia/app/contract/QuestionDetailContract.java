/*
 * Six Presenter requests, all keyed by questionId. The detail arrives as
 * QuestionTeacherDetailEntity, the viewers as QuestionAttendEntity and the paged answers as
 * QuestionListEntity. Likes, replies and repeat questions come back as PublicEntity, each through
 * its own View method.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.entity.QuestionAttendEntity;
import com.veldenia.app.entity.QuestionListEntity;
import com.veldenia.app.entity.QuestionTeacherDetailEntity;

/**
 * A question: its detail, who looked, its answers (paged), likes, replies and asking again.
 */
public interface QuestionDetailContract {

    interface View extends BaseViewI<PublicEntity> {
        void showQuestionTeacherData(QuestionTeacherDetailEntity entity);
        void showQuestionListData(QuestionListEntity entity);
        void showAttendData(QuestionAttendEntity attendEntity);
        void showCommentSuccess(PublicEntity entity);
        void showLikeSuccess(PublicEntity entity);
        void showAgainAskSuccess(PublicEntity entity);
    }

    interface Presenter extends BasePresenterI {
        void getQuestionDetailData(String questionId);
        void getLookListByQuestionId(String questionId);
        /**
         * The page is an int here, while the question id stays a String.
         */
        void getCommentListByQuestionId(int currentPage, String questionId);
        /**
         * The only request that also takes a userId.
         */
        void questionLike(String userId, String questionId);
        void comment(String questionId, String content, String parentId, String toUserId);
        void againAsk(String questionId, String content);
    }
}
