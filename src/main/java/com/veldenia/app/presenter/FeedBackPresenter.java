/*
 * Sends one lesson rating: three integer scores and a comment text. The comment and the network
 * are checked first. Then the stored user id and every field are put into the static
 * ParameterUtils parameters, the map is signed, and the same values go out with its time stamp;
 * the answer is handled on the main thread.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.constant.Address;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

/**
 * Saves the user's rating (three scores) and comment on one lesson of a course.
 */
public class FeedBackPresenter extends BasePresenter<BaseViewI<PublicEntity>> {

    public FeedBackPresenter(Context context) {
        this.mContext = context;
    }

    public void saveCourseComment(String courseId, String catalogId, int quality, int teacherTalk, int complex, String comment) {
        // The empty check comes before the network check, so an empty or null comment is reported
        // even offline; a comment of only spaces passes.
        if (TextUtils.isEmpty(comment)) {
            mView.showDataError("请输入评价内容");
            return;
        }
        if (!checkNetWork(mContext)) {
            mView.showDataError("没有网络连接,请检查网络!");
            return;
        }
        String userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("catalogId", catalogId);
        // Scores are put as decimal text, the same strings given to the request; for example, a
        // quality of 4 goes as "4". No range is checked here.
        ParameterUtils.putParams("quality", String.valueOf(quality));
        ParameterUtils.putParams("teacherTalk", String.valueOf(teacherTalk));
        ParameterUtils.putParams("complex", String.valueOf(complex));
        ParameterUtils.putParams("comment", comment);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi().saveCourseComment(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), userId, courseId, catalogId, String.valueOf(quality), String.valueOf(teacherTalk),
                String.valueOf(complex), comment)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Both outcomes stay on the current view: success passes the entity on,
                    // failure shows the server's message, and a request error shows a fixed prefix
                    // plus the exception's message.
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("提交评价失败:" + throwable.getMessage())));
    }
}
