/*
 * Pages through topic lists from the demo API: the hot topics across classes, and the user's own
 * topics filtered by a type string. Results arrive on the Android main thread after IO-thread
 * subscription.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.ClassTopicListEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Topic lists: the hot topics of all classes and the user's own topics of one kind.
 */
public class ClassHotModel {

    public Flowable<ClassTopicListEntity> getHotClassList(String authorization, String sign, String timeStamp, String userId, String currentPage) {
        return RetrofitUtil.getDemoApi().getHotClassList(authorization, sign, timeStamp, userId, currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<ClassTopicListEntity> getMyTopic(String authorization, String sign, String timeStamp, String userId, String type, String currentPage) {
        // type goes on without being read. Both methods emit ClassTopicListEntity, so the same
        // handling code can consume either.
        return RetrofitUtil.getDemoApi().getMyTopic(authorization, sign, timeStamp, userId, type, currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
