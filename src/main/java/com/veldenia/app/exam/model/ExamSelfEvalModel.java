/*
 * Sends self-evaluation marks for a subject and collect id, either without a score or with a num
 * value. Both return PublicEntity Observables that run on the IO scheduler and emit on the main
 * thread.
 */
package com.veldenia.app.exam.model;

import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamSelfEvalModel {

    public Observable<PublicEntity> examMark(String logon, String sign, String loginId, String subject_id, String collect_id) {
        return RetrofitUtil.getDemoApi().examMark(logon, sign, loginId, subject_id, collect_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * num is forwarded as a string; no range check happens here.
     */
    public Observable<PublicEntity> examMarkScore(String logon, String sign, String loginId, String subject_id, String collect_id, String num) {
        return RetrofitUtil.getDemoApi().examMarkScore(logon, sign, loginId, subject_id, collect_id, num).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
