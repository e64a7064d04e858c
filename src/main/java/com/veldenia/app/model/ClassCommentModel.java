/*
 * Loads one page of the comments under a topic comment from the demo API, subscribing on the IO
 * scheduler and delivering on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.AllCommentEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * All comments under one topic comment, page by page.
 */
public class ClassCommentModel {

    public Flowable<AllCommentEntity> getAllComment(String authorization, String sign, String timeStamp, String topicId, String targetReplyId, String currentPage) {
        // topicId and targetReplyId are forwarded as given.
        return RetrofitUtil.getDemoApi().getAllComment(authorization, sign, timeStamp, topicId, targetReplyId, currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
