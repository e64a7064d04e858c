/*
 * Two read requests for a live-course list screen. Each returns a Flowable that subscribes on the
 * io scheduler and delivers to the Android main thread, so subscribers may touch views directly.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.LiveCourseListEntity;
import com.veldenia.app.entity.VocationNewEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Live course list and the subject tree.
 */
public class LiveListNewActModel {

    /**
     * currentPage is an int and subjectIds is a single String. Both are forwarded unchanged,
     * together with courseName and orderType.
     */
    public Flowable<LiveCourseListEntity> getLiveCourseListData(String authorization, String sign, String timeStamp, int currentPage, String subjectIds, String courseName, int orderType) {
        return RetrofitUtil.getDemoApi().getLiveCourseListData(authorization, sign, timeStamp, currentPage, subjectIds, courseName, orderType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the same VocationNewEntity type as MajorSelectModel.getVocationDataNew, but as a
     * Flowable rather than an Observable.
     */
    public Flowable<VocationNewEntity> getVocationData(String authorization, String sign, String timeStamp) {
        return RetrofitUtil.getDemoApi().getVocationData(authorization, sign, timeStamp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
