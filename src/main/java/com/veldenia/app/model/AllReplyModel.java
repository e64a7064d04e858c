/*
 * Wraps two API calls as Flowables that do their network work on the io scheduler and deliver
 * results on the Android main thread; no request is made until a caller subscribes.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.AllReplyEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * All replies under one answer of a question, and replying.
 */
public class AllReplyModel {

    /**
     * currentPage travels as text, like the other arguments.
     */
    public Flowable<AllReplyEntity> getChildReplyListByReplyId(String authorization, String sign, String timeStamp, String replyId, String currentPage) {
        return RetrofitUtil.getDemoApi().getChildReplyListByReplyId(authorization, sign, timeStamp, replyId, currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The caller supplies authorization, sign and timeStamp, as MyQuestionFreeFragment does
     * through ParameterUtils.
     */
    public Flowable<PublicEntity> comment(String authorization, String sign, String timeStamp, String userId, String questionId, String content, String parentId, String toUserId) {
        return RetrofitUtil.getDemoApi().comment(authorization, sign, timeStamp, userId, questionId, content, parentId, toUserId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
