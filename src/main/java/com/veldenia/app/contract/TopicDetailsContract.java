/*
 * Five requests keyed by topicId. The detail reaches onDetailsSuccess as TopicEntity and a like
 * reaches onLikeSuccess as LikeTopicEntity, while comments and reports come back only as a message
 * String. The paged comments also need the classId, and onEmpty takes no argument.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.LikeTopicEntity;
import com.veldenia.app.entity.TopicDetailsEntity;
import com.veldenia.app.entity.TopicEntity;

/**
 * A topic: its detail, its comments (paged), commenting, liking and reporting it.
 */
public interface TopicDetailsContract {

    interface View extends BaseViewI<TopicDetailsEntity> {
        void onCommentSuccess(String msg);
        void onLikeSuccess(LikeTopicEntity datas);
        void onDetailsSuccess(TopicEntity datas);
        void onReportSuccess(String msg);
        void onEmpty();
    }

    interface Presenter extends BasePresenterI {
        void getTopicDetailsComment(String classId, String topicId, int currentPage);
        void getTopicDetails(String topicId);
        void topicReport(String reasonDetail, String topicId, String reason);
        /**
         * The target user and root comment ids are longs, unlike the String topicId.
         */
        void commentTopic(String topicId, long targetUserId, String content, long rootId);
        void likeTopic(String topicId);
    }
}
