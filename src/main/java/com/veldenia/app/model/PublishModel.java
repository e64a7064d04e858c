/*
 * Three write requests that each send user text and return a Flowable of PublicEntity that
 * subscribes on the io scheduler and is observed on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A question to a teacher, a topic in a class, feedback on the app.
 */
public class PublishModel {

    /**
     * The question text goes in a parameter named context, which is forwarded unchanged along with
     * teacherId.
     */
    public Flowable<PublicEntity> putQuestion(String authorization, String sign, String timeStamp, String userId, String teacherId, String context) {
        return RetrofitUtil.getDemoApi().putQuestion(authorization, sign, timeStamp, userId, teacherId, context).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * topicImages is a single String, so the caller must supply it already in the form the API
     * expects.
     */
    public Flowable<PublicEntity> publishTopic(String authorization, String sign, String timeStamp, String userId, String classId, String title, String content, String topicImages) {
        return RetrofitUtil.getDemoApi().publishTopic(authorization, sign, timeStamp, userId, classId, title, content, topicImages).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Apart from the three leading arguments, only userId and content are sent.
     */
    public Flowable<PublicEntity> sysFeedback(String authorization, String sign, String timeStamp, String userId, String content) {
        return RetrofitUtil.getDemoApi().sysFeedback(authorization, sign, timeStamp, userId, content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
