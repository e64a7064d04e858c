/*
 * Loads the list of membership plans for the view; the request carries no user fields, only the
 * authorization code, the signature of the parameter map and its time stamp.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.MyMemberContract;
import com.veldenia.app.model.MyMemberModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;

import java.util.TreeMap;

/**
 * The membership plans one can open.
 */
public class MyMemberPresenter extends BasePresenter<MyMemberContract.View> implements MyMemberContract.Presenter {
    private final MyMemberModel myMemberModel = new MyMemberModel();

    public MyMemberPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void queryUserMemberList() {
        if (!checkNetWork(mContext)) {
            mView.showNetErrorView();
            return;
        }
        // No fields are put before the map is read and signed.
        ParameterUtils.noParams();
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(myMemberModel.queryUserMemberList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP))
                .subscribe(entity -> {
                    // The content view is shown before either branch, so the loading state ends on
                    // both a good and a failed answer; a request error is logged and shows the
                    // retry view.
                    mView.showContentView();
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取会员列表异常:" + throwable.getMessage());
                    mView.showRetryView();
                }));
    }
}
