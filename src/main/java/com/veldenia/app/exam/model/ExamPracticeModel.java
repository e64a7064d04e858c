/*
 * Loads the test sites for a subject and starts a practice exam over selected point ids. Both
 * return Observables that run on the IO scheduler and are observed on the main thread.
 */
package com.veldenia.app.exam.model;

import com.veldenia.app.exam.entity.ExamPracticeEntity;
import com.veldenia.app.exam.entity.ExamSitesEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamPracticeModel {


    /**
     * getExamSites forwards to the API's getTestSite method, so the two names refer to the same
     * request.
     */
    public Observable<ExamSitesEntity> getExamSites(String logon, String sign, String loginId, String subject_id) {
        return RetrofitUtil.getDemoApi().getTestSite(  logon, sign, loginId, subject_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ExamPracticeEntity> startPointExam(String logon, String sign, String loginId, String subject_id, String point_ids) {
        return RetrofitUtil.getDemoApi().startPointExam(logon, sign, loginId, subject_id, point_ids).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
