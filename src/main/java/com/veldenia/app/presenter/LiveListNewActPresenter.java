/*
 * Loads pages of live courses filtered by subject ids, a course name and an order type, and also
 * loads the vocation categories. Both requests sign their parameters through ParameterUtils and
 * subscribe to a model Flowable, with the disposables registered through addSubscription. The
 * course-list handler chooses the view state from the page number the server returns, not from the
 * argument.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.LiveListNewActContract;
import com.veldenia.app.entity.LiveCourseListEntity;
import com.veldenia.app.entity.VocationNewEntity;
import com.veldenia.app.model.LiveListNewActModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NetWorkUtils;
import com.veldenia.app.util.ParameterUtils;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class LiveListNewActPresenter extends BasePresenter<LiveListNewActContract.View>
        implements LiveListNewActContract.Presenter {

    private Context mContext;
    private LiveListNewActModel model;

    public LiveListNewActPresenter(Context mContext) {
        this.mContext = mContext;
        model = new LiveListNewActModel();
    }

    @Override
    public void getLiveCourseList(String idStr, String titleContent, int orderType, int pageNum) {
        // When no connection is reported, the request is skipped and the network-error view is
        // shown.
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showNetErrorView();
            return;
        }

        ParameterUtils.resetParams();
        ParameterUtils.putParams("subjectIds", idStr);
        ParameterUtils.putParams("courseName", titleContent);
        ParameterUtils.putParams("orderType", orderType + "");
        ParameterUtils.putParams("currentPage", pageNum + "");
        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();
        model.getLiveCourseListData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(treeMap),
                treeMap.get(Constant.TIME_STAMP), pageNum, idStr, titleContent, orderType);
        Flowable<LiveCourseListEntity> mFlowable = model.getLiveCourseListData(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(treeMap), treeMap.get(Constant.TIME_STAMP), pageNum, idStr, titleContent, orderType);
        Disposable mDisposable = mFlowable.subscribe(logIn -> {
                    // A failed response, or one without an entity, stops here with the server
                    // message, so the page checks below never see a null entity.
                    if (!logIn.isSuccess() || logIn.getEntity() == null) {
                        mView.showDataError(logIn.getMessage());
                        return;
                    }
                    // The page number echoed in the response decides the branch. Page 1 with an
                    // empty list shows the empty view; page 1 with items shows content and data.
                    if (logIn.getEntity().getPageNum() == 1) {
                        if (logIn.getEntity().getList().isEmpty())
                            mView.showEmptyView("没有相应的课程,请稍后再来");
                        else {
                            mView.showContentView();
                            mView.showDataSuccess(logIn);
                        }
                    } else {
                        // On a later page, an empty list shows an error message and then the
                        // content view, so items already loaded stay visible. A later page with
                        // items is delivered the same way as the first page.
                        if (logIn.getEntity().getList().isEmpty()) {
                            mView.showDataError("没有更多课程");
                            mView.showContentView();
                        } else {
                            mView.showContentView();
                            mView.showDataSuccess(logIn);
                        }
                    }
                }
                , throwable -> {
                    Log.e("qqqqqqqqq", "获取直播课程列表异常" + throwable.getMessage());
                    // A transport failure on any page switches the view to its retry state.
                    mView.showRetryView();
                });
        addSubscription(mDisposable);
    }

    /*
   * 获取职业分类
   * */
    @Override
    public void getVocationData() {
        ParameterUtils.resetParams();
        // noParams follows the reset so the signed map covers a request that has no fields of its
        // own.
        ParameterUtils.noParams();
        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();
        Flowable<VocationNewEntity> mFlowable = model.getVocationData(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(treeMap), treeMap.get(Constant.TIME_STAMP));
        Disposable mDisposable = mFlowable.subscribe(new Consumer<VocationNewEntity>() {
            @Override
            public void accept(VocationNewEntity logIn) throws Exception {
                if (logIn.getSuccess()) {
                    mView.showVocationData(logIn);
                } else {
                    mView.showDataError(logIn.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable s) throws Exception {
                Log.e("zqerror", "直播列表获取课程列表---分类数据异常:" + s.getMessage());
                // On failure, a no-network message is shown only when the network check fails.
                // Otherwise the view just returns to its content state without any error message.
                if (!NetWorkUtils.isWifiByType(mContext)) {
                    mView.showDataError("没有网络连接,请检查网络!");
                } else {
                    mView.showContentView();
                }
            }
        });
        addSubscription(mDisposable);
    }
}
