/*
 * Loads live-course details, creates free orders and fetches a video play code for a course, and
 * reports each outcome to the contract's View. Each request follows the same order: reset
 * ParameterUtils, put the request fields, take the parameter map, sign it, then pass the sign and
 * the map's timestamp to a model method. The play-code request is two chained calls: the first
 * returns a play sign, and that sign is then signed again as the only parameter of the second
 * call. Every subscription is handed to addSubscription.
 */
package com.veldenia.app.presenter;

import android.content.Context;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.LiveCourseDetailContract;
import com.veldenia.app.entity.LiveCourseDetailEntity;
import com.veldenia.app.entity.PlayCodeInfoEntity;
import com.veldenia.app.entity.PlayInfoEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.model.CourseDetailModel;
import com.veldenia.app.model.LiveCourseDetailModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NetWorkUtils;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.TreeMap;

public class LiveCourseDetailPresenter extends BasePresenter<LiveCourseDetailContract.View>
        implements LiveCourseDetailContract.Presenter {
    private Context mContext;
    private LiveCourseDetailModel detailModel;
    /**
     * Current user id as text. The constructor reads it from preferences under Constant.USERIDKEY,
     * and it is read again before each order or play-code request. getLiveDetailData does not use
     * it and sends its own int parameter instead.
     */
    private String userId;
    private final CourseDetailModel courseDetailModel;

    public LiveCourseDetailPresenter(Context context) {
        this.mContext = context;
        this.detailModel = new LiveCourseDetailModel();
        courseDetailModel = new CourseDetailModel();
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getLiveDetailData(int userId, int courseId) {
        // When isWifiByType reports false, no request is sent and the view switches to its
        // network-error state.
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showNetErrorView();
            return;
        }
        // The sign and the timestamp both come from this one map, so they describe the same set of
        // parameters.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", "" + userId);
        ParameterUtils.putParams("courseId", "" + courseId);
        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();

        // userId and courseId go to the model as ints, while the signed map holds their string
        // forms.
        Flowable<LiveCourseDetailEntity> mFlowable = detailModel.getLiveDetailData(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(treeMap), treeMap.get(Constant.TIME_STAMP), userId, courseId);

        Disposable mDisposable = mFlowable.subscribe(new Consumer<LiveCourseDetailEntity>() {
            @Override
            public void accept(LiveCourseDetailEntity logIn) throws Exception {
                if (logIn.isSuccess()) {
                    mView.showDataSuccess(logIn);
                } else {
                    mView.showDataError(logIn.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // LiveDetailNewAct has no state view, so the failure is shown as a message.
                mView.showDataError(throwable.getMessage());
            }
        });
        addSubscription(mDisposable);
    }

    @Override
    public void createFreeOrder(String payType, String shopData, String orderForm) {
        // Reading the id again means a login or account switch after construction is reflected in
        // the order.
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("payType", payType);
        ParameterUtils.putParams("shopData", shopData);
        ParameterUtils.putParams("orderForm", orderForm);
        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();
        Flowable<PublicEntity> flowable = courseDetailModel.createFreeOrder(Address.AUTHORIZATION_CODE,
                ParameterUtils.getSign(treeMap), treeMap.get(Constant.TIME_STAMP), userId, payType, shopData, orderForm);
        // On success the view is only told that the free purchase went through; the response body
        // is not passed on.
        Disposable disposable = flowable.subscribe(publicEntity -> {
            if (publicEntity.isSuccess()) {
                mView.showBuyFeeResult();
            } else {
                mView.showDataError(publicEntity.getMessage());
            }
        }, throwable -> {
            // On a transport failure the error message is shown.
            mView.showDataError(throwable.getMessage());
        });
        addSubscription(disposable);
    }

    @Override
    public void getVideoPlayCode(String courseId, String catalogId,
                                 String buyCourseId, String prevCatalogId) {
        // The id is refreshed before the network check, so it is updated even when the request is
        // then skipped.
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showNetErrorView();
            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("catalogId", catalogId);
        ParameterUtils.putParams("buyCourseId", buyCourseId);
        ParameterUtils.putParams("prevCatalogId", prevCatalogId);

        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();

        // getSign runs here, while the map still holds the five first-step parameters. The flatMap
        // below resets ParameterUtils for the second step only after this sign has been taken.
        Flowable<PublicEntity<PlayInfoEntity>> getPlaySignFlowable = detailModel.getVideoPlaySign(
                Address.AUTHORIZATION_CODE, ParameterUtils.getSign(treeMap), treeMap.get(Constant.TIME_STAMP),
                courseId, catalogId, userId, buyCourseId, prevCatalogId);

        Disposable disposable = getPlaySignFlowable.flatMap(new Function<PublicEntity<PlayInfoEntity>, Flowable<PublicEntity<PlayCodeInfoEntity>>>() {
            @Override
            public Flowable<PublicEntity<PlayCodeInfoEntity>> apply(PublicEntity<PlayInfoEntity> EntityFlowable) throws Exception {
                // A missing entity or a null sign ends the chain with an Exception that carries
                // the server message. That Exception reaches the error consumer below and is shown
                // through showDataError.
                if (EntityFlowable.getEntity() == null) {
                    throw new Exception(EntityFlowable.getMessage());
                }
                String palySign = EntityFlowable.getEntity().getSign();
                if (palySign == null) {
                    throw new Exception(EntityFlowable.getMessage());
                }

                // The second request signs a map that holds only palySign. For example, a first
                // response with sign s leads to getVideoPlayCode being called with s as its only
                // request field.
                ParameterUtils.resetParams();
                ParameterUtils.putParams("palySign", palySign);
                TreeMap<String, String> getVideoPlayCodeTreeMap = ParameterUtils.getParamsMap();
                return detailModel.getVideoPlayCode(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(getVideoPlayCodeTreeMap),
                        getVideoPlayCodeTreeMap.get(Constant.TIME_STAMP), palySign);
            }
        }).subscribe(new Consumer<PublicEntity<PlayCodeInfoEntity>>() {
            @Override
            public void accept(PublicEntity<PlayCodeInfoEntity> publicEntity) throws Exception {
                // Only the second response's success flag decides between onPlayCodeSuccess and an
                // error message.
                if (publicEntity.isSuccess()) {
                    mView.onPlayCodeSuccess(publicEntity);
                } else {
                    mView.showDataError(publicEntity.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable s) throws Exception {
                mView.showDataError(s.getMessage());
            }
        });
        addSubscription(disposable);
    }

}
