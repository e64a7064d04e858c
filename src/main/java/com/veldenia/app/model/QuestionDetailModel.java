/*
 * Reads and writes around one question. The detail, the viewers and a paged answer list come back
 * as their own entity types, while liking, answering and asking again return PublicEntity. Each
 * call is a Flowable that subscribes on the io scheduler and is observed on the Android main
 * thread. The class holds no state between calls.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.entity.QuestionAttendEntity;
import com.veldenia.app.entity.QuestionListEntity;
import com.veldenia.app.entity.QuestionTeacherDetailEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A question, its viewers and answers, likes, answers and follow-ups.
 */
public class QuestionDetailModel {

    /**
     * Needs userId as well as questionId, unlike the viewer list.
     */
    public Flowable<QuestionTeacherDetailEntity> getQuestionDetailData(String authorization, String sign, String timeStamp, String userId, String questionId) {
        return RetrofitUtil.getDemoApi().getQuestionDetailData(authorization, sign, timeStamp, userId, questionId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes only questionId, with no user id.
     */
    public Flowable<QuestionAttendEntity> getLookListByQuestionId(String authorization, String sign, String timeStamp, String questionId) {
        return RetrofitUtil.getDemoApi().getLookListByQuestionId(authorization, sign, timeStamp, questionId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * currentPage comes before questionId here, the reverse of the other methods, where the ids
     * lead. Because both are Strings, swapping them would still compile.
     */
    public Flowable<QuestionListEntity> getCommentListByQuestionId(String authorization, String sign, String timeStamp, String currentPage, String questionId) {
        return RetrofitUtil.getDemoApi().getCommentListByQuestionId(authorization, sign, timeStamp, currentPage, questionId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends only userId and questionId; the reply is a PublicEntity.
     */
    public Flowable<PublicEntity> questionLike(String authorization, String sign, String timeStamp, String userId, String questionId) {
        return RetrofitUtil.getDemoApi().questionLike(authorization, sign, timeStamp, userId, questionId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * parentId and toUserId come last and are passed as given, together with content.
     */
    public Flowable<PublicEntity> comment(String authorization, String sign, String timeStamp, String userId, String questionId, String content, String parentId, String toUserId) {
        return RetrofitUtil.getDemoApi().comment(authorization, sign, timeStamp, userId, questionId, content, parentId, toUserId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes the same ids as questionLike, plus content.
     */
    public Flowable<PublicEntity> againAsk(String authorization, String sign, String timeStamp, String userId, String questionId, String content) {
        return RetrofitUtil.getDemoApi().againAsk(authorization, sign, timeStamp, userId, questionId, content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
