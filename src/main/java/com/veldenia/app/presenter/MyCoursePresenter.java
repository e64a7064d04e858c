/*
 * Drives the my-courses screen. getMyCourseList loads one page of the user's courses, and
 * getRecommendCourseList loads recommended courses. Each is a signed request built through
 * ParameterUtils and subscribed through addSubscription. The user ID is read from preferences on
 * every call rather than stored. Recommendation results are normalised so the view reads
 * courseMapList whichever of the two lists was present, with isCustom telling which one filled it.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.MyCourseContract;
import com.veldenia.app.entity.MyCourseEntity;
import com.veldenia.app.entity.RecommendEntity;
import com.veldenia.app.model.MyCourseModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NetWorkUtils;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import io.reactivex.Observable;

import java.util.TreeMap;

/**
 * 我的课程presenter
 */

public class MyCoursePresenter extends BasePresenter<MyCourseContract.View> implements MyCourseContract.Presenter {
    private final MyCourseModel myCourseModel;
    private final Context mContext;

    public MyCoursePresenter(Context context) {
        this.mContext = context;
        this.myCourseModel = new MyCourseModel();
    }

    @Override
    public void getMyCourseList(String currentPage) {
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showNetErrorView();
            return;
        }
        // Read on each call, so a changed stored ID is picked up without creating a new presenter.
        final String userId = String.valueOf(PreferencesUtils.getInt(mContext,
                Constant.USERIDKEY));
        // Parsed before any request is built: a non-numeric currentPage throws
        // NumberFormatException here. The parsed value only decides the page-1 branches below.
        final int page = Integer.parseInt(currentPage);
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        // currentPage is both signed as a parameter and passed as the same string to the model.
        ParameterUtils.putParams("currentPage", currentPage);
        final TreeMap<String, String> params = ParameterUtils.getParamsMap();
        // The signature and timestamp come from the same map after both fields are added, so the
        // params must be filled before this call.
        final Observable<MyCourseEntity> netInterFace = myCourseModel.getMyCourseList(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP), userId, currentPage);
        addSubscription(netInterFace.subscribe(
                myCourseEntity -> {
                    // When the entity is present, getList() must be non-null. A null entity or
                    // empty list past page 1 calls applyResult. Null or empty on page 1 reports
                    // Constant.REQ_RECOMMEND. Anything else, such as a failed response, is
                    // logged and the retry view is shown.
                    if (myCourseEntity.isSuccess() && myCourseEntity.getEntity() != null && myCourseEntity.getEntity().getList().size() != 0) {
                        mView.showDataSuccess(myCourseEntity);
                        mView.showContentView();
                    } else if (myCourseEntity.isSuccess() && (myCourseEntity.getEntity() == null || myCourseEntity.getEntity().getList().size() == 0) && page != 1) {
                        mView.applyResult();
                        mView.showContentView();
                    } else if (myCourseEntity.isSuccess() && (myCourseEntity.getEntity() == null || myCourseEntity.getEntity().getList().size() == 0) && page == 1) {
                        mView.showDataError(Constant.REQ_RECOMMEND);
                    } else {
                        Log.e("zqerror", "我的课程异常:" + myCourseEntity.getMessage());
                        mView.showRetryView();
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取我的课程列表异常:" + throwable.getMessage());
                    // Connectivity is checked again on failure: no network gives the net error
                    // view, anything else the retry view.
                    if (!NetWorkUtils.isWifiByType(mContext)) {
                        mView.showNetErrorView();
                    } else {
                        mView.showRetryView();
                    }
                }
        ));
    }

    @Override
    public void getRecommendCourseList() {
        // Without network this method shows a message and the content view, not the net error view
        // used by getMyCourseList.
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showDataError("网络连接错误,请检查网络");
            mView.showContentView();
            return;
        }
        String userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        // A stored ID of "-1" is sent as "0", both in the signed params and in the model call.
        if (userId.equals("-1")) {
            userId = "0";
        }
        ParameterUtils.putParams("userId", userId);
        final TreeMap<String, String> params = ParameterUtils.getParamsMap();
        final Observable<RecommendEntity> netInterFace = myCourseModel.getRecommendList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params), params.get(
                Constant.TIME_STAMP), userId);
        addSubscription(netInterFace.subscribe(
                recommendEntity -> {
                    // A successful response with an entity is normalised. courseMapList wins when
                    // present and marks the entity custom. Otherwise groomCourseList is copied
                    // into courseMapList and marked not custom. With neither list, the empty view
                    // is shown and recommendCourseEntity is not called.
                    if (recommendEntity.isSuccess() && recommendEntity.getEntity() != null) {
                        if (recommendEntity.getEntity().getCourseMapList() != null) {
                            recommendEntity.getEntity().setIsCustom(true);
                            mView.recommendCourseEntity(recommendEntity);
                            mView.showContentView();
                        } else if (recommendEntity.getEntity().getGroomCourseList() != null) {
                            recommendEntity.getEntity().setIsCustom(false);
                            recommendEntity.getEntity().setCourseMapList(recommendEntity.getEntity().getGroomCourseList());
                            mView.recommendCourseEntity(recommendEntity);
                            mView.showContentView();
                        } else {
                            mView.showEmptyView("还没有购买任何课程,快去选购吧");
                        }
                    } else {
                        // A failed response or a null entity is still passed to the view
                        // unchanged, followed by the content view.
                        mView.recommendCourseEntity(recommendEntity);
                        mView.showContentView();
                    }
                },
                throwable -> {
                    Log.e("zqerror", "获取推荐课程列表异常:" + throwable.getMessage());
                    // On failure with network present, only the content view is shown, with no
                    // message.
                    if (!NetWorkUtils.isWifiByType(mContext)) {
                        mView.showNetErrorView();
                    } else {
                        mView.showContentView();
                    }
                }
        ));
    }
}
