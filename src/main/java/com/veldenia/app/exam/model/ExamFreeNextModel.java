/*
 * Supports a custom free exam: it fetches the question types for a subject and course, then starts
 * a custom exam with a data string built by the caller. Both calls run on the IO scheduler and
 * deliver on the main thread.
 */
package com.veldenia.app.exam.model;

import com.veldenia.app.exam.entity.ExamPracticeEntity;
import com.veldenia.app.exam.entity.ExamQuestionTypeEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamFreeNextModel {

    public Observable<ExamQuestionTypeEntity> getExamQuestionType(String logon, String sign, String loginId, String subject_id, String course_id) {
        return RetrofitUtil.getDemoApi().getExamQuestionType(logon, sign, loginId, subject_id, course_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the same API call as ExamFreeRecordModel.startExamFreeCustom.
     */
    public Observable<ExamPracticeEntity> startExamFreeCustom(String logon, String sign, String loginId, String subject_id, String data) {
        return RetrofitUtil.getDemoApi().startExamFreeCustom(logon, sign, loginId, subject_id, data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
