/*
 * Loads the parts of a study home screen as separate Flowables and books a free live. Each call
 * subscribes on the io scheduler and is observed on the Android main thread. The class keeps no
 * state between calls, so the caller combines their results.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.LastPlayHistoryEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.entity.StudyNewEntity;
import com.veldenia.app.entity.StudyNewFreeLiveEntity;
import com.veldenia.app.entity.StudyNewMajorEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Study home data and booking a free live.
 */
public class StudyNewModel {

    /**
     * Takes no user id, like getMajorList.
     */
    public Flowable<StudyNewEntity> getLiveCourseLive(String authorization, String sign, String timeStamp) {
        return RetrofitUtil.getDemoApi().getLiveCourseLive(authorization, sign, timeStamp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<StudyNewMajorEntity> getMajorList(String authorization, String sign, String timeStamp) {
        return RetrofitUtil.getDemoApi().getMajorList(authorization, sign, timeStamp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * getFreeLive and getLastHistory both add userId to the three leading arguments.
     */
    public Flowable<StudyNewFreeLiveEntity> getFreeLive(String authorization, String sign, String timeStamp, String userId) {
        return RetrofitUtil.getDemoApi().getFreeLive(authorization, sign, timeStamp, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<LastPlayHistoryEntity> getLastHistory(String authorization, String sign, String timeStamp, String userId) {
        return RetrofitUtil.getDemoApi().getLastHistory(authorization, sign, timeStamp, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * openId, courseId and userId are sent in that order, and the reply is a plain PublicEntity.
     */
    public Flowable<PublicEntity> saveCourseOpenBespeak(String authorization, String sign, String timeStamp, String openId, String courseId, String userId) {
        return RetrofitUtil.getDemoApi().saveCourseOpenBespeak(authorization, sign, timeStamp, openId, courseId, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
