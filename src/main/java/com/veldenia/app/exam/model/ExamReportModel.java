/*
 * Provides report actions: loading question content for a report by ids and exam id, restarting an
 * exam, and restarting with an errorPart value. All three run the request on the IO scheduler and
 * emit on the main thread.
 */
package com.veldenia.app.exam.model;

import com.veldenia.app.exam.entity.ExamPracticeEntity;
import com.veldenia.app.exam.entity.QuestionContentEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamReportModel {

    /**
     * Shares its API call with ExamMyHistoryModel.getExamReport, as startAgainExam below does with
     * ExamMyHistoryModel.startAgainExam.
     */
    public Observable<QuestionContentEntity> getExamReport(String logon, String sign, String loginId, String ids, String examid) {
        return RetrofitUtil.getDemoApi().getExamReport(logon,sign,loginId,ids,examid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ExamPracticeEntity> startAgainExam(String logon, String sign, String loginId, String subject_id, String data) {
        return RetrofitUtil.getDemoApi().startAgainExam(logon, sign, loginId, subject_id, data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * errorPart goes to its own API method, startNumAgainExam, rather than to startAgainExam.
     */
    public Observable<ExamPracticeEntity> startNumAgainExam(String logon, String sign, String loginId, String subject_id, String errorPart) {
        return RetrofitUtil.getDemoApi().startNumAgainExam(logon, sign, loginId, subject_id, errorPart).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
