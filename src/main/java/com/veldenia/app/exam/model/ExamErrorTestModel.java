/*
 * Requests the start of an error-question exam for a subject, role and course, returning an
 * Observable of ExamPracticeEntity that makes the call on the IO scheduler and emits on the
 * Android main thread.
 */
package com.veldenia.app.exam.model;

import com.veldenia.app.exam.entity.ExamPracticeEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamErrorTestModel {

    public Observable<ExamPracticeEntity> startErrorExam(String logon, String sign, String loginId, String subject_id, String role_id, String course_id) {
        return RetrofitUtil.getDemoApi().startErrorExam(logon, sign, loginId, subject_id, role_id, course_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
