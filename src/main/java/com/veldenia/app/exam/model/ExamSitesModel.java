/*
 * Reads the selectable exam subjects for a role and sets the chosen subject. Both return
 * ExamSelectSubject Observables scheduled on the IO scheduler, with results on the main thread.
 */
package com.veldenia.app.exam.model;

import com.veldenia.app.exam.entity.ExamSelectSubject;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamSitesModel {

    public Observable<ExamSelectSubject> getExamSubject(String logon, String sign, String loginId, String role_id) {
        return RetrofitUtil.getDemoApi().getExamSubject(logon, sign, loginId, role_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The first argument is named token where the other models use logon, and it is forwarded in
     * the same position.
     */
    public Observable<ExamSelectSubject> setSubject(String token, String sign, String loginId, String subject_id, String role_ids) {
        return RetrofitUtil.getDemoApi().setSubject(token, sign, loginId, subject_id, role_ids).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
