/*
 * Searches classes by name page by page and sends a request to join one, both through the demo API
 * with IO-thread subscription and main-thread delivery.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.ClassAllEntity;
import com.veldenia.app.entity.TopicCommentEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Classes by name and joining one.
 */
public class ClassAllListModel {

    public Flowable<ClassAllEntity> getClassAllList(String authorization, String sign, String timeStamp, String className, int currentPage) {
        // Here currentPage is an int, unlike the string page numbers of the other models.
        return RetrofitUtil.getDemoApi().getClassAllList(authorization, sign, timeStamp, className, currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<TopicCommentEntity> addClass(String authorization, String sign, String timeStamp, String userId, String classId) {
        // Joining yields a TopicCommentEntity, not PublicEntity.
        return RetrofitUtil.getDemoApi().addClass(authorization, sign, timeStamp, userId, classId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
