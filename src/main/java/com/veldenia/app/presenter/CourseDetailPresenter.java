/*
 * Loads course details and paged course feedback, updates the baby fields of the user profile, and
 * creates a zero-amount order, reporting each result to the contract view. Every request clears,
 * fills and signs the shared static ParameterUtils set, then subscribes to the model's observable
 * through addSubscription. The userId field is shared state: the constructor sets it,
 * getCourseDetail refreshes it from preferences, and updateUserInfo and createFreeOrder send
 * whatever value it holds at the time they are called.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.CourseDetailContract;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.model.CourseDetailModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NetWorkUtils;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

/**
 * @description 课程详情
 */

public class CourseDetailPresenter extends BasePresenter<CourseDetailContract.View> implements CourseDetailContract.Presenter {

    private final CourseDetailModel courseDetailModel = new CourseDetailModel();
    private final Context mContext;
    /**
     * Not final, because getCourseDetail reloads it on each call.
     */
    private String userId;

    public CourseDetailPresenter(Context context) {
        this.mContext = context;
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getCourseDetail(String courseId) {
        // Reloaded on each call, so a login that happened after construction is reflected here and
        // in the later profile and order requests.
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        // Connectivity is checked before the loading view appears, so an offline call shows only
        // the network error view.
        if(!checkNetWork(mContext)){
            mView.showNetErrorView();
            return;
        }
        mView.showLoadingView();
        // Clears parameters left by any earlier request before this one is built and signed.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId",courseId);
        ParameterUtils.putParams("userId",userId);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(map);
        addSubscription(courseDetailModel.getCourseDetail(Address.AUTHORIZATION_CODE,sign,map.get(Constant.TIME_STAMP),userId,courseId)
                .subscribe(courseDetailEntity -> {
                    if(courseDetailEntity.isSuccess()){
                        mView.showCourseDetailData(courseDetailEntity);
                        mView.showContentView();
                    }else{
                        mView.showDataError(courseDetailEntity.getMessage());
                    }
                },throwable -> {
                    Log.e("zqerror","获取课程详情信息:" + throwable.getMessage());
                    mView.showRetryView();
                }));
    }

    /**
     * 修改宝宝信息
     */
    @Override
    public void updateUserInfo(String babyEnglishLevel,String babyBirthday,String babyGender,String babyName) {
        // No network check or loading view here; failures surface only through the error callback.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId",userId);
        ParameterUtils.putParams("babyEnglishLevel",babyEnglishLevel);
        ParameterUtils.putParams("babyBirthday",babyBirthday);
        ParameterUtils.putParams("babyGender",babyGender);
        ParameterUtils.putParams("babyName",babyName);
        // The non-baby profile fields are signed as empty strings, matching the five empty strings
        // passed to the model below.
        ParameterUtils.putParams("nickname","");
        ParameterUtils.putParams("realName","");
        ParameterUtils.putParams("gender","");
        ParameterUtils.putParams("birthday","");
        ParameterUtils.putParams("userInfo","");
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(map);
        addSubscription(courseDetailModel.updateUserInfo(Address.AUTHORIZATION_CODE,sign,map.get(Constant.TIME_STAMP),
                userId,"","","","","",babyEnglishLevel,babyBirthday,babyGender,babyName)
                .subscribe(new Consumer<PublicEntity>() {
                    @Override
                    public void accept(PublicEntity publicEntity) throws Exception {
                        // The content view is restored after both success and failure.
                        if(publicEntity.isSuccess()) {
                            mView.updateUserInfoSuccess();
                        } else {
                            mView.showDataError(publicEntity.getMessage());
                        }
                        mView.showContentView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // With no network, only the message is shown. With a network, the content
                        // view is restored and the error message is shown.
                        if(!NetWorkUtils.isWifiByType(mContext)) {
                            mView.showDataError("没有网络连接,请检查网络!");
                        } else {
                            mView.showContentView();
                            Log.e("zqerror","修改个性签名异常:" + throwable.getMessage());
                            mView.showDataError(throwable.getMessage());
                        }
                    }
                }));
    }


    /**
     * 获取课程详情反馈列表
     * @param courseId
     * @param catalogId
     * @param currentPage
     */
    @Override
    public void getCourseComment(String courseId, String catalogId, String currentPage) {
        if(!NetWorkUtils.isWifiByType(mContext)) {
            mView.showNetErrorView();
            return;
        }
        // Parsed before the request so the callbacks can separate page 1 from later pages; a
        // non-numeric string throws before any request is sent.
        final int page = Integer.parseInt(currentPage);
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId",courseId);
        // catalogId is optional: it is signed only when non-null, while the model call always
        // receives the value as given.
        if(catalogId != null)
            ParameterUtils.putParams("catalogId",catalogId);
        ParameterUtils.putParams("currentPage",currentPage);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(map);

        addSubscription(courseDetailModel.getCourseComment(Address.AUTHORIZATION_CODE,sign,map.get(Constant.TIME_STAMP),courseId,catalogId,currentPage)
        .subscribe(courseFeedBackEntity -> {
            // Same branching as a paged list: data shows the list; empty on a later page calls
            // applyResult and restores the content view; empty on page 1 shows the comment empty
            // view; otherwise the server message is shown.
            if(courseFeedBackEntity.isSuccess()&& courseFeedBackEntity.getEntity().getList() != null && courseFeedBackEntity.getEntity().getList().size() != 0){
                mView.showContentView();
                mView.showCourseFeedBackData(courseFeedBackEntity);
            }else if(courseFeedBackEntity.isSuccess() && (courseFeedBackEntity.getEntity().getList() == null || courseFeedBackEntity.getEntity().getList().size() == 0) && page != 1){
                mView.applyResult();
                mView.showContentView();
            } else if((courseFeedBackEntity.isSuccess() && (courseFeedBackEntity.getEntity().getList() == null || courseFeedBackEntity.getEntity().getList().size() == 0)) && page == 1) {
                mView.showCommentEmptyView();
            } else {
                mView.showDataError(courseFeedBackEntity.getMessage());
            }
            // Logs the response message after every successful delivery, including the non-error
            // branches.
            Log.i("wtf","获取课程反馈列表异常:" + courseFeedBackEntity.getMessage());

        },throwable -> {
            Log.e("zqerror", "获取课程反馈列表异常:" + throwable.getMessage());
            mView.showRetryView();
        } ));
    }


    /**
     * 创建零元订单
     */
    @Override
    public void createFreeOrder(String payType, String shopData, String orderForm) {
        // Like updateUserInfo, this sends the userId last loaded, with no network check or loading
        // view.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId",userId);
        ParameterUtils.putParams("payType",payType);
        ParameterUtils.putParams("shopData",shopData);
        ParameterUtils.putParams("orderForm",orderForm);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        String sign = ParameterUtils.getSign(map);
        addSubscription(courseDetailModel.createFreeOrder(Address.AUTHORIZATION_CODE,sign,map.get(Constant.TIME_STAMP),userId,payType,shopData,orderForm)
                .subscribe(baseEntity -> {
                    if(baseEntity.isSuccess()){
                        // A success response only tells the view to show the purchase result; no
                        // response data is passed on.
                        mView.showBuyFeeResult();
                    } else {
                        mView.showDataError(baseEntity.getMessage());
                    }
                },throwable -> {
                    // Transport errors are shown to the user as the raw throwable message.
                    mView.showDataError(throwable.getMessage());
                }));
    }

}
