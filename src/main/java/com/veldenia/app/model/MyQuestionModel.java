/*
 * Fetches one filtered page of a user's questions as a Flowable that subscribes on the io
 * scheduler and emits on the Android main thread.
 */
package com.veldenia.app.model;

import com.veldenia.app.entity.MyQuestionEntity;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The questions the user has asked.
 */
public class MyQuestionModel {

    /** type: Constant.QUESTION_TYPE, 1 all, 2 unanswered, 3 answered, 4 closed. */
    public Flowable<MyQuestionEntity> getMyQuestionList(String authorization, String sign, String timeStamp, String userId, String type, String currentPage) {
        // type and currentPage are both Strings and reach the API in that order, after userId.
        return RetrofitUtil.getDemoApi().getMyQuestionList(authorization, sign, timeStamp, userId, type, currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
