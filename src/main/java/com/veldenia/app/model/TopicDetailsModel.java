/*
 * Reads and acts on one topic. The details and a paged comment list come back as their own
 * entities, reporting and commenting return PublicEntity, and liking returns LikeTopicEntity. All
 * five methods return Flowables that subscribe on the io scheduler and are observed on the Android
 * main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.LikeTopicEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.entity.TopicDetailsEntity;
import com.veldenia.app.entity.TopicEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A topic, its comments, commenting, liking and reporting it.
 */
public class TopicDetailsModel {

    /**
     * The comment list needs classId as well as topicId, while getTopicDetails needs userId
     * instead.
     */
    public Flowable<TopicDetailsEntity> getTopicDetailsComment(String authorization, String sign, String timeStamp, String classId, String topicId, String currentPage) {
        return RetrofitUtil.getDemoApi().getTopicDetailsComment(authorization, sign, timeStamp, classId, topicId, currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<TopicEntity> getTopicDetails(String authorization, String sign, String timeStamp, String userId, String topicId) {
        return RetrofitUtil.getDemoApi().getTopicDetails(authorization, sign, timeStamp, userId, topicId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * reasonDetail comes before topicId and reason comes after it. Because all are Strings, mixing
     * them up would still compile.
     */
    public Flowable<PublicEntity> topicReport(String authorization, String sign, String timeStamp, String userId, String reasonDetail, String topicId, String reason) {
        return RetrofitUtil.getDemoApi().topicReport(authorization, sign, timeStamp, userId, reasonDetail, topicId, reason).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * targetUserId and rootId are passed as given, alongside content.
     */
    public Flowable<PublicEntity> commentTopic(String authorization, String sign, String timeStamp, String userId, String topicId, String targetUserId, String content, String rootId) {
        return RetrofitUtil.getDemoApi().commentTopic(authorization, sign, timeStamp, userId, topicId, targetUserId, content, rootId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns LikeTopicEntity rather than the PublicEntity returned by the other write calls.
     */
    public Flowable<LikeTopicEntity> likeTopic(String authorization, String sign, String timeStamp, String userId, String topicId) {
        return RetrofitUtil.getDemoApi().likeTopic(authorization, sign, timeStamp, userId, topicId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
