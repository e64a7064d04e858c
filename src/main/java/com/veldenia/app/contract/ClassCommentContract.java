/*
 * Pairs a paged comment list with a presenter that loads one page of the comments on a topic under
 * a target reply id. Results arrive as AllCommentEntity.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.AllCommentEntity;

/**
 * All comments under one topic comment, paged.
 */
public interface ClassCommentContract {

    interface View extends BaseViewI<AllCommentEntity> {
    }

    interface Presenter extends BasePresenterI {
        void getAllComment(String topicId, String targetReplyId, int currentPage);
    }
}
