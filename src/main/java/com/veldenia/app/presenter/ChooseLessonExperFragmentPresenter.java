/*
 * Loads the teacher list one page at a time. It checks the network, signs the page number through
 * the shared ParameterUtils map, and passes the answer to the view as data, a server message, the
 * end of paging or a retry prompt.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.ChooseLessonExperFragmentContract;
import com.veldenia.app.model.ChooseLessonExperFragmentModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;

import java.util.TreeMap;

/**
 * Teachers (experts), page by page.
 */
public class ChooseLessonExperFragmentPresenter extends BasePresenter<ChooseLessonExperFragmentContract.View> implements ChooseLessonExperFragmentContract.Presenter {

    private final ChooseLessonExperFragmentModel experModel = new ChooseLessonExperFragmentModel();

    public ChooseLessonExperFragmentPresenter(Context context) {
        this.mContext = context;
    }

    /** An empty page after the first tells the view there are no more teachers. */
    @Override
    public void getExperListData(String currentPage) {
        // No request is sent without a network. The view shows its network error page instead.
        if (!checkNetWork(mContext)) {
            mView.showNetErrorView();
            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("currentPage", currentPage);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(experModel.getExperListData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), currentPage)
                .subscribe(entity -> {
                    // The content view is shown first on every answer, so the list stays visible
                    // under an error message.
                    mView.showContentView();
                    if (!entity.isSuccess() || entity.getEntity() == null) {
                        mView.showDataError(entity.getMessage());
                    } else if ((entity.getEntity().getList() == null || entity.getEntity().getList().isEmpty())
                            && !"1".equals(currentPage)) {
                        // For currentPage "2" with an empty or null list, the view is told paging
                        // has ended. An empty page "1" still goes to showDataSuccess.
                        mView.applyResult();
                    } else {
                        mView.showDataSuccess(entity);
                    }
                }, throwable -> {
                    // Failures are logged and the view shows its retry view.
                    Log.e("zqerror", "获取名师列表异常:" + throwable.getMessage());
                    mView.showRetryView();
                }));
    }
}
