/*
 * Gathers the calls behind a free-exam record screen: the record for a paper group, the custom
 * subject data for a subject, and starting a custom exam. Each method forwards its strings to the
 * API object from RetrofitUtil. Scheduling is switched so the request runs on the IO scheduler and
 * results arrive on the Android main thread.
 */
package com.veldenia.app.exam.model;

import com.veldenia.app.exam.entity.ExamPracticeEntity;
import com.veldenia.app.exam.entity.FreeCustomSubjectEntity;
import com.veldenia.app.exam.entity.GroupExamRecordEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamFreeRecordModel {

    public Observable<GroupExamRecordEntity> getGroupExamRecord(String logon, String sign, String loginId, String paper_group_id) {
        return RetrofitUtil.getDemoApi().getGroupExamRecord(logon, sign, loginId, paper_group_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FreeCustomSubjectEntity> getExamFreeCustomSubject(String logon, String sign, String loginId, String subject_id) {
        return RetrofitUtil.getDemoApi().getExamFreeCustomSubject(logon, sign, loginId, subject_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same request as ExamFreeNextModel.startExamFreeCustom; both forward to the same API method.
     */
    public Observable<ExamPracticeEntity> startExamFreeCustom(String logon, String sign, String loginId, String subject_id, String data) {
        return RetrofitUtil.getDemoApi().startExamFreeCustom(logon, sign, loginId, subject_id, data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
