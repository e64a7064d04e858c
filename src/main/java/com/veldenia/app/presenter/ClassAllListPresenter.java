/*
 * Loads all classes page by page, optionally filtered by a name that is sent as className.
 * isLoadMore records whether the last page had classes. Each path that shows no data also calls
 * applyResult, including no network, a refusal and a failure.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.ClassAllListContract;
import com.veldenia.app.model.ClassAllListModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;

import java.util.TreeMap;

/**
 * All classes, page by page. The city filter is the class-name filter of the class search.
 */
public class ClassAllListPresenter extends BasePresenter<ClassAllListContract.View> implements ClassAllListContract.Presenter {

    private final ClassAllListModel classAllListModel = new ClassAllListModel();
    /** Whether the last page came back full of classes, so a next page may follow. */
    public boolean isLoadMore;

    public ClassAllListPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void getClassAllList(String city, int currentPage) {
        if (!checkNetWork(mContext)) {
            mView.showNetErrorView();
            mView.applyResult();
            return;
        }
        ParameterUtils.resetParams();
        // A null city leaves className out of the signed map, but the model still receives city,
        // even when it is null.
        if (city != null) {
            ParameterUtils.putParams("className", city);
        }
        // The page goes into the sign as text but is passed to the model as an int.
        ParameterUtils.putParams("currentPage", String.valueOf(currentPage));
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(classAllListModel.getClassAllList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), city, currentPage)
                .subscribe(entity -> {
                    mView.showContentView();
                    if (!entity.isSuccess()) {
                        mView.showDataError(entity.getMessage());
                        mView.applyResult();
                        return;
                    }
                    // isLoadMore is true only when the entity and list exist and the list is
                    // non-empty. A refusal returns before this line, so it keeps the previous
                    // value.
                    isLoadMore = entity.getEntity() != null && entity.getEntity().getList() != null
                            && !entity.getEntity().getList().isEmpty();
                    // Page 2 with an empty list goes to applyResult. Page 1 with an entity but a
                    // null list still reaches showDataSuccess.
                    if (isLoadMore || (currentPage == 1 && entity.getEntity() != null)) {
                        // Page 1 is shown even when empty, so a refresh clears the old classes.
                        mView.showDataSuccess(entity);
                    } else {
                        mView.applyResult();
                    }
                }, throwable -> {
                    // Failures are logged, then the view shows retry and gets applyResult, as on
                    // the no-network path.
                    Log.e("zqerror", "获取全部班级异常:" + throwable.getMessage());
                    mView.showRetryView();
                    mView.applyResult();
                }));
    }
}
