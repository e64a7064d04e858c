package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.ClassHotContract;
import com.veldenia.app.entity.ClassTopicListEntity;
import com.veldenia.app.model.ClassHotModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import io.reactivex.Flowable;

import java.util.TreeMap;

/**
 * Topic lists page by page: the hot topics of all classes, and my own topics of one kind.
 */
public class ClassHotPresenter extends BasePresenter<ClassHotContract.View> implements ClassHotContract.Presenter {

    private final ClassHotModel classHotModel = new ClassHotModel();
    /** Whether the last page brought topics, so a next page may follow. */
    public boolean isMore;

    public ClassHotPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void getHotClassList(String currentPage) {
        String userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("currentPage", currentPage);
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        showTopics(classHotModel.getHotClassList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), userId, currentPage));
    }

    /** which: the kind of my topics (the tab of my topics screen). */
    @Override
    public void getMyTopic(int which, int currentPage) {
        String userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("type", String.valueOf(which));
        ParameterUtils.putParams("currentPage", String.valueOf(currentPage));
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        showTopics(classHotModel.getMyTopic(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), userId, String.valueOf(which), String.valueOf(currentPage)));
    }

    /**
     * A page with topics goes to showDataSuccess; a refusal or a page without topics goes to
     * onDataEmpty and ends the paging. The refresh indicators end either way.
     */
    private void showTopics(Flowable<ClassTopicListEntity> topics) {
        if (!checkNetWork(mContext)) {
            mView.showNetErrorView();
            mView.applyResult();
            return;
        }
        addSubscription(topics.subscribe(entity -> {
            mView.showContentView();
            isMore = entity.isSuccess() && entity.getEntity() != null && entity.getEntity().getList() != null
                    && !entity.getEntity().getList().isEmpty();
            if (isMore) {
                mView.showDataSuccess(entity);
            } else {
                mView.onDataEmpty(entity);
            }
            mView.applyResult();
        }, throwable -> {
            Log.e("zqerror", "获取话题列表异常:" + throwable.getMessage());
            mView.showRetryView();
            mView.applyResult();
        }));
    }
}
