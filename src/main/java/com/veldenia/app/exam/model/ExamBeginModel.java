/*
 * Forwards exam-session requests to the API object from RetrofitUtil.getDemoApi(): loading
 * question content for a paper, saving a per-question record and saving a whole-exam record. Each
 * method passes its strings through unchanged and schedules the call on the IO scheduler, with
 * delivery on the main thread.
 */
package com.veldenia.app.exam.model;

import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.exam.entity.QuestionContentEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamBeginModel {


    public Observable<QuestionContentEntity> startExam(String logon, String sign, String loginId, String questionGroupId, String paperId) {
        return RetrofitUtil.getDemoApi().startExam(logon, sign, loginId, questionGroupId, paperId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every value, including time and is_flag, is sent as a string, so any number or flag
     * formatting happens in the caller.
     */
    public Observable<PublicEntity> saveQuestionRecord(String logon, String sign, String loginId, String question_id, String question_type, String time, String is_flag, String checkbox) {
        return RetrofitUtil.getDemoApi().saveQuestionRecord(logon, sign, loginId, question_id, question_type, time, is_flag, checkbox).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<PublicEntity> saveExamRecord(String logon, String sign, String loginId, String paper_id, String score, String use_time, String question_ids) {
        return RetrofitUtil.getDemoApi().saveExamRecord(logon, sign, loginId, paper_id, score, use_time, question_ids).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
