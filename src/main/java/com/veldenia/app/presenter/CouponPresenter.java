/*
 * Loads one page of the current user's coupons and maps each response to a view state: the list,
 * the end of paging, an empty screen, an error, or a retry prompt. The user id is fixed when the
 * presenter is created, and each call rebuilds the shared ParameterUtils set, signs it and
 * subscribes to the model through addSubscription.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.CouponContract;
import com.veldenia.app.entity.CouponEntity;
import com.veldenia.app.model.CouponModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NetWorkUtils;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

/**
 * @description 优惠券
 */

public class CouponPresenter extends BasePresenter<CouponContract.View> implements CouponContract.Presenter {

    private final Context mContext;
    private final CouponModel couponModel;
    private final String userId;

    public CouponPresenter(Context context) {
        this.mContext = context;
        couponModel = new CouponModel();
        // Falls back to Constant.USERDEFAULTID when no user id is stored, and stays fixed for this
        // presenter's lifetime.
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY, Constant.USERDEFAULTID));
    }


    @Override
    public void getCouponList(String currentPage) {
        if(!NetWorkUtils.isWifiByType(mContext)) {
            mView.showNetErrorView();
            return;
        }
        // Parsed before the request so the callbacks can tell the first page apart from later
        // ones; a non-numeric string throws here and no request is made.
        final int page = Integer.parseInt(currentPage);
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId",userId);
        ParameterUtils.putParams("currentPage",currentPage);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(map);

        addSubscription(couponModel.getCouponDatas(Address.AUTHORIZATION_CODE,sign,map.get(Constant.TIME_STAMP),userId,currentPage)
                .subscribe(new Consumer<CouponEntity>() {
                    @Override
                    public void accept(CouponEntity couponEntity) throws Exception {
                        // Branch order: a non-empty list shows data. An empty list on a later page
                        // (for example page "3") calls applyResult to mark the end of paging. An
                        // empty list on page 1 shows the empty view. Any unsuccessful response
                        // shows the server message.
                        if(couponEntity.isSuccess() && couponEntity.getEntity() != null && couponEntity.getEntity().getList().size() != 0) {
                            mView.showContentView();
                            mView.showCouponData(couponEntity);
                        } else if(couponEntity.isSuccess() && (couponEntity.getEntity() == null || couponEntity.getEntity().getList().size() == 0) && page != 1) {
                            mView.applyResult();
                        } else if(couponEntity.isSuccess() && (couponEntity.getEntity() == null || couponEntity.getEntity().getList().size() == 0) && page == 1) {
                            mView.showEmptyView("暂时没有可用的优惠券");
                        } else {
                            mView.showDataError(couponEntity.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport errors are logged and always turn into the retry view,
                        // whatever their cause.
                        Log.e("zqerror","获取优惠券列表异常:" + throwable.getMessage());
                        mView.showRetryView();
                    }
                }));
    }
}
