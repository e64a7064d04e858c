/*
 * Loads the user's play history one page at a time. The stored user id and page are put into the
 * static ParameterUtils parameters after a reset. The map is then signed, and MyPlayHistoryModel
 * is asked with the same values and the map's time stamp; the answer picks one view state.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.MyPlayHistoryContract;
import com.veldenia.app.model.MyPlayHistoryModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import java.util.TreeMap;

/**
 * The logged-in user's play history, one page at a time.
 */
public class MyPlayHistoryPresenter extends BasePresenter<MyPlayHistoryContract.View> implements MyPlayHistoryContract.Presenter {
    private final MyPlayHistoryModel myPlayHistoryModel = new MyPlayHistoryModel();

    public MyPlayHistoryPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * A page with rows goes to showDataSuccess; an empty later page ends the paging (applyResult),
     * an empty first page shows the empty view.
     */
    @Override
    public void getDataList(String currentPage) {
        // Offline, the network-error view is shown and nothing is sent.
        if (!checkNetWork(mContext)) {
            mView.showNetErrorView();
            return;
        }
        // Parsing happens before the request, so the page number is ready in the callback; a page
        // text that is not a decimal integer throws here.
        final int page = Integer.parseInt(currentPage);
        String userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("currentPage", currentPage);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(myPlayHistoryModel.getDataList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map), map.get(Constant.TIME_STAMP), userId, currentPage)
                .subscribe(entity -> {
                    // Only a failed or non-empty answer switches to the content view. A success
                    // with a null entity or list is handled as empty, so page "3" with nothing
                    // left ends the paging while page "1" shows the empty view.
                    if (!entity.isSuccess()) {
                        mView.showContentView();
                        mView.showDataError(entity.getMessage());
                    } else if (entity.getEntity() != null && entity.getEntity().getList() != null && !entity.getEntity().getList().isEmpty()) {
                        mView.showContentView();
                        mView.showDataSuccess(entity);
                    } else if (page != 1) {
                        mView.applyResult();
                    } else {
                        mView.showEmptyView("还没有学习记录");
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取学习记录异常:" + throwable.getMessage());
                    mView.showRetryView();
                }));
    }
}
