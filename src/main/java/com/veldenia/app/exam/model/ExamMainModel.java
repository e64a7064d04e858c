/*
 * Fetches the main exam data for one subject as an ExamMainEntity Observable. The request runs on
 * the IO scheduler and emissions arrive on the Android main thread, so subscribers may update
 * views directly.
 */
package com.veldenia.app.exam.model;

import com.veldenia.app.exam.entity.ExamMainEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamMainModel {


    public Observable<ExamMainEntity> getExamData(String logon, String sign, String loginId, String subject_id) {
        return RetrofitUtil.getDemoApi().getExamData(logon, sign, loginId, subject_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
