/*
 * Fetches a course's directory and asks the demo API whether a user may play one lesson. Each call
 * returns a Flowable that subscribes on the IO scheduler and emits on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.CourseDetailEntity;
import com.veldenia.app.entity.PlayInfoEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A course's directory, and whether the user may play one of its lessons.
 */
public class CourseDirPlayModel {

    public Flowable<CourseDetailEntity.DirectoryEntity> getCourseDirectory(String authorization, String sign, String timeStamp, String userId, String courseId, String packCourseId) {
        return RetrofitUtil.getDemoApi().getCourseDirectory(authorization, sign, timeStamp, userId, courseId, packCourseId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<PlayInfoEntity> checkPlay(String authorization, String sign, String timeStamp, String userId, String packCourseId, String catalogId, String courseId, String prevCatalogId) {
        // The argument order here (userId, packCourseId, catalogId, courseId, prevCatalogId)
        // differs from getCourseDirectory's, so callers must match arguments by name.
        return RetrofitUtil.getDemoApi().checkPlay(authorization, sign, timeStamp, userId, packCourseId, catalogId, courseId, prevCatalogId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
