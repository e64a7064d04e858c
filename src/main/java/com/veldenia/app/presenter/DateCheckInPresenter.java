/*
 * Loads the days of a month on which the user checked in, and checks the user in for today. Each
 * request reads the stored user id, resets and fills the static ParameterUtils parameters, signs
 * the resulting map and sends the same values with the map's time stamp. The network call runs on
 * the io scheduler and the answer is handled on the main thread.
 */
package com.veldenia.app.presenter;

import android.content.Context;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.base.BaseViewI;
import com.veldenia.app.constant.Address;
import com.veldenia.app.entity.BaseBean;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.TreeMap;

/**
 * The days of a month on which the user checked in, and checking in today.
 */
public class DateCheckInPresenter extends BasePresenter<BaseViewI<BaseBean<List<Integer>>>> {

    public DateCheckInPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * The user id is stored as an int and sent as its decimal text.
     */
    private String userId() {
        return String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    /** month: 1..12. */
    public void getCheckInDays(int year, int month) {
        if (!checkNetWork(mContext)) {
            mView.showNetErrorView();
            return;
        }
        String userId = userId();
        // Year and month are put as decimal text, the same strings passed to the request, so what
        // is signed matches what is sent; month 3 goes as "3", not "03".
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("year", String.valueOf(year));
        ParameterUtils.putParams("month", String.valueOf(month));
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi().getCheckInDays(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), userId, String.valueOf(year), String.valueOf(month))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // Both answers switch to the content view; a failed one then shows the
                    // server's message over it.
                    if (entity.isSuccess()) {
                        mView.showContentView();
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showContentView();
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showRetryView()));
    }

    /** Checks the user in for today; applyResult follows success. */
    public void dateCheckIn() {
        // No network check is made before this request, so a missing connection shows up in the
        // error consumer as a fixed check-in failure prefix plus the exception's message.
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(RetrofitUtil.getDemoApi().dateCheckIn(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.applyResult();
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("签到失败:" + throwable.getMessage())));
    }
}
