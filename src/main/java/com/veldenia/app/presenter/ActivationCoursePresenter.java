/*
 * Activates a bought course with an activation card. The presenter checks the card fields and the
 * network, builds a signed parameter set through ParameterUtils, and sends the same values as
 * request fields. It then reports the server's answer or the failure to the view. Each outcome
 * reaches the view through showDataSuccess or showDataError.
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
 * Activates a bought course (its purchase record) with an activation card's number and password.
 */
public class ActivationCoursePresenter extends BasePresenter<BaseViewI<PublicEntity>> {

    public ActivationCoursePresenter(Context context) {
        this.mContext = context;
    }

    public void activationCourse(String recordId, String courseId, String cardNum, String cardPwd) {
        // Either field being empty is enough to stop here, before any request is made.
        if (TextUtils.isEmpty(cardNum) || TextUtils.isEmpty(cardPwd)) {
            mView.showDataError("请输入卡号和密码");
            return;
        }
        if (!checkNetWork(mContext)) {
            mView.showDataError("没有网络连接,请检查网络!");
            return;
        }
        // The user id is read from preferences as an int and sent as its decimal string, so a
        // stored 42 becomes "42".
        String userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        // The parameters are reset before they are put, so the signed map holds this request's
        // fields. The same values are passed one by one to the API call, so keep the two lists in
        // step.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("recordId", recordId);
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("cardNum", cardNum);
        ParameterUtils.putParams("cardPwd", cardPwd);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        // The time stamp sent is the one read from the signed map, so the sign and the time stamp
        // belong together.
        addSubscription(RetrofitUtil.getDemoApi().activationCourse(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), userId, recordId, courseId, cardNum, cardPwd)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // An answer that arrives may still be a refusal, and its message goes to the
                    // view as is.
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("激活课程失败:" + throwable.getMessage())));
    }
}
