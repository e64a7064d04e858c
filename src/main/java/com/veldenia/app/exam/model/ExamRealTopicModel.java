/*
 * Serves a paper list screen: listing papers filtered by subject, course, paper type, key name and
 * year, creating a free order for a paper, and starting an exam on a chosen paper. Each call
 * forwards its strings to the API object from RetrofitUtil, with the request on the IO scheduler
 * and the result on the Android main thread.
 */
package com.veldenia.app.exam.model;

import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.exam.entity.ExamListEntity;
import com.veldenia.app.exam.entity.ExamPracticeEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamRealTopicModel {
    public Observable<ExamListEntity> getExamListData(String logon, String sign, String loginId, String subject_id, String course_id,
                                                      String paper_type, String key_name, String year) {
        return RetrofitUtil.getDemoApi().getExamListData(logon, sign, loginId, subject_id, course_id, paper_type, key_name, year).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * price, discount and img are passed on exactly as given, and no calculation or validation
     * happens here.
     */
    public Observable<PublicEntity> createFreeOrder(String logon, String sign, String loginId, String paper_id, String price, String discount, String img) {
        return RetrofitUtil.getDemoApi().createFreeOrder(logon, sign, loginId, paper_id, price, discount, img).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ExamPracticeEntity> startTrueExam(String logon, String sign, String loginId, String subject_id, String paper_id) {
        return RetrofitUtil.getDemoApi().startTrueExam(logon, sign, loginId, subject_id, paper_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
