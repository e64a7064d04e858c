/*
 * Pages through the user's messages and marks one read. Both calls read the stored user id, reset
 * and fill the static ParameterUtils parameters, sign the map and ask MyMsgModel. The answers
 * drive the view through showDataSuccess, showDataError and applyResult.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.MyMsgContract;
import com.veldenia.app.model.MyMsgModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * The user's messages, paged, and marking one read. Besides real errors, showDataError carries
 * the screens' control words "no_msg" (nothing to list) and "update_list" (redraw).
 */
public class MyMsgPresenter extends BasePresenter<MyMsgContract.View> implements MyMsgContract.Presenter {
    private final MyMsgModel myMsgModel = new MyMsgModel();

    public MyMsgPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void getMsgList(String currentPage) {
        // Offline, the error text is shown and applyResult is still called, as on every path of
        // this method that delivers no rows.
        if (!checkNetWork(mContext)) {
            mView.showDataError("没有网络连接,请检查网络!");
            mView.applyResult();
            return;
        }
        // The page text must be a decimal integer; it is parsed before any request, so other text
        // throws here and nothing is sent.
        final int page = Integer.parseInt(currentPage);
        String userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("currentPage", currentPage);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(myMsgModel.getMsgList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, currentPage)
                .subscribe(entity -> {
                    if (!entity.isSuccess()) {
                        mView.showDataError(entity.getMessage());
                        mView.applyResult();
                    } else {
                        boolean empty = entity.getEntity() == null || entity.getEntity().getList() == null || entity.getEntity().getList().isEmpty();
                        // Page 1 is shown even when empty, so a refresh clears rows that are gone.
                        if (!empty || page == 1 && entity.getEntity() != null) {
                            mView.showDataSuccess(entity);
                        }
                        if (empty) {
                            if (page == 1) {
                                mView.showDataError("no_msg");
                            }
                            mView.applyResult();
                        }
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取消息列表异常:" + throwable.getMessage());
                    mView.showDataError("获取消息列表失败");
                    mView.applyResult();
                }));
    }

    @Override
    public void changeMsgStatus(String id) {
        String userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("id", id);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(myMsgModel.changeMsgStatus(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, id)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        // On success the view gets the control word "update_list" and no data; a
                        // request error is only logged.
                        mView.showDataError("update_list");
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> Log.e("zqerror", "修改消息状态异常:" + throwable.getMessage())));
    }
}
