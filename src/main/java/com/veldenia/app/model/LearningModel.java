/*
 * Serves the subject screens from the demo API: the user's subjects, adding subjects, child
 * subjects by parent ids, the full subject list and a profile update. Each network method forwards
 * its arguments in order, subscribes on the IO scheduler and delivers on the Android main thread.
 * querySubjectList returns an Observable rather than a Flowable, so queryLocalSubjectList can wrap
 * it with LastResponseCache.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.AllChildSubjectEntity;
import com.veldenia.app.entity.AllSubjectEntity;
import com.veldenia.app.entity.LearningEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Subjects: my academic subjects, child subjects, the subject list and the child profile.
 */
public class LearningModel {

    public Flowable<LearningEntity> myAcademic(String authorization, String sign, String timeStamp, String userId) {
        return RetrofitUtil.getDemoApi().myAcademic(authorization, sign, timeStamp, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<PublicEntity> userAddSubject(String authorization, String sign, String timeStamp, String subjectIds, String userId) {
        return RetrofitUtil.getDemoApi().userAddSubject(authorization, sign, timeStamp, subjectIds, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<AllChildSubjectEntity> querySubjectByParentIds(String authorization, String sign, String timeStamp, String userId, String parentIds) {
        return RetrofitUtil.getDemoApi().querySubjectByParentIds(authorization, sign, timeStamp, userId, parentIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AllSubjectEntity> querySubjectList(String authorization, String sign, String timeStamp, String userId) {
        // Typed as an Observable so that its result can be handed straight to
        // queryLocalSubjectList.
        return RetrofitUtil.getDemoApi().querySubjectList(authorization, sign, timeStamp, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<PublicEntity> updateUserInfo(String authorization, String sign, String timeStamp, String userId, String nickname, String realName, String gender, String birthday, String userInfo, String babyEnglishLevel, String babyBirthday, String babyGender, String babyName) {
        return RetrofitUtil.getDemoApi().updateUserInfo(authorization, sign, timeStamp, userId, nickname, realName, gender, birthday, userInfo, babyEnglishLevel, babyBirthday, babyGender, babyName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AllSubjectEntity> queryLocalSubjectList(Observable<AllSubjectEntity> remote, String key, String userId) {
        // The cache entry is key + ":" + userId, so key "subjects" with userId "42" gives
        // "subjects:42". Each list that remote emits replaces the stored one. On an error the
        // stored list is emitted instead, or the error passes on if nothing is stored.
        return LastResponseCache.withFallback(remote, key, userId);
    }
}
