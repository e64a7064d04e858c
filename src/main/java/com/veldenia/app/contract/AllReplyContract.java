/*
 * Pairs the screen of replies under one reply with its presenter. The presenter loads a page of
 * child replies for a reply id and posts a comment on a question, with a parent reply and a target
 * user.
 */
package com.veldenia.app.contract;

import com.veldenia.app.base.BasePresenterI;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.entity.AllReplyEntity;
import com.veldenia.app.entity.PublicEntity;

/**
 * All replies under one answer of a question, and replying to them.
 */
public interface AllReplyContract {

    interface View extends BaseViewI<AllReplyEntity> {
        /**
         * A posted comment comes back here, apart from the reply list that arrives through
         * showDataSuccess.
         */
        void showCommentSuccess(PublicEntity data);
    }

    interface Presenter extends BasePresenterI {
        void getChildReplyListByReplyId(String replyId, String currentPage);
        void comment(String questionId, String content, String parentId, String toUserId);
    }
}
