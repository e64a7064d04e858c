/*
 * Fetches the catalog of a live course for a given user and course, and passes the result, or its
 * failure message, to the View. It uses the ParameterUtils sequence of reset, put fields, take the
 * map and sign it, then sends the sign with the map's timestamp; the subscription goes to
 * addSubscription.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.LiveDetailNewCatalogFrgContract;
import com.veldenia.app.entity.LiveCourseDetailCatalogEntity;
import com.veldenia.app.model.LiveDetailNewCatalogFrgModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NetWorkUtils;
import com.veldenia.app.util.ParameterUtils;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class LiveDetailNewCatalogFrgPresenter extends BasePresenter<LiveDetailNewCatalogFrgContract.View>
        implements LiveDetailNewCatalogFrgContract.Presenter {

    private Context mContext;
    private LiveDetailNewCatalogFrgModel frgModel;

    public LiveDetailNewCatalogFrgPresenter(Context mContext) {
        this.mContext = mContext;
        this.frgModel = new LiveDetailNewCatalogFrgModel();
    }

    @Override
    public void getLiveCourseCatalog(int userId, int courseId) {
        // When isWifiByType reports false, the view shows its network-error state and no request
        // is made.
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showNetErrorView();
            return;
        }
        ParameterUtils.resetParams();
        // The int ids go into the signed map as strings, while the model receives the int values.
        ParameterUtils.putParams("userId", "" + userId);
        ParameterUtils.putParams("courseId", "" + courseId);
        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();

        Flowable<LiveCourseDetailCatalogEntity> mFlowable = frgModel.getLiveDetailCatalogData(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(treeMap), treeMap.get(Constant.TIME_STAMP), userId, courseId);

        Disposable mDisposable = mFlowable.subscribe(new Consumer<LiveCourseDetailCatalogEntity>() {
            @Override
            public void accept(LiveCourseDetailCatalogEntity logIn) throws Exception {
                // A response that arrives with its success flag unset shows the server message
                // instead of data.
                if (logIn.isSuccess()) {
                    mView.showDataSuccess(logIn);
                } else {
                    mView.showDataError(logIn.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            // A failed request is logged and its message is shown.
            @Override
            public void accept(Throwable s) throws Exception {
                Log.i("qqqqq", "获取直播详情目录错误" + s.getMessage());
                mView.showDataError(s.getMessage());
            }
        });
        addSubscription(mDisposable);
    }
}
