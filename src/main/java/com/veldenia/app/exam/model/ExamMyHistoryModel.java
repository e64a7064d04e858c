/*
 * Backs an exam history list and its follow-up actions: loading a page of history, opening a
 * report for chosen ids and an exam id, and restarting an exam from a data string. Every call is
 * forwarded unchanged to RetrofitUtil.getDemoApi() and scheduled on the IO scheduler, with results
 * on the main thread.
 */
package com.veldenia.app.exam.model;

import com.veldenia.app.exam.entity.ExamMyHistoryEntity;
import com.veldenia.app.exam.entity.ExamPracticeEntity;
import com.veldenia.app.exam.entity.QuestionContentEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamMyHistoryModel {

    /**
     * page is a string, so any numeric paging must be converted by the caller before this call.
     */
    public Observable<ExamMyHistoryEntity> getExamHistory(String logon, String sign, String loginId, String course_id, String subject_id
            , String role_id, String page) {
        return RetrofitUtil.getDemoApi().getExamHistory(logon,sign,loginId,course_id,subject_id,role_id,page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<QuestionContentEntity> getExamReport(String logon, String sign, String loginId, String ids, String examid) {
        return RetrofitUtil.getDemoApi().getExamReport(logon,sign,loginId,ids,examid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ExamPracticeEntity> startAgainExam(String logon, String sign, String loginId, String subject_id, String data) {
        return RetrofitUtil.getDemoApi().startAgainExam(logon, sign, loginId, subject_id, data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
