/*
 * Loads the stored user's academic record and saves subjects the user has added. Each method
 * checks the network, clears the shared ParameterUtils parameters, adds the userId plus its own
 * fields, signs the sorted map and calls LearningModel, registering the subscription through
 * addSubscription. Results and failures are reported to the attached view.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.LearningContract;
import com.veldenia.app.entity.LearningEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.model.LearningModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NetWorkUtils;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import io.reactivex.functions.Consumer;

import java.util.TreeMap;

public class LearningPresenter extends BasePresenter<LearningContract.View> implements LearningContract.Presenter {
    private final Context mContext;
    private final LearningModel learningModel;
    private final String userId;

    public LearningPresenter(Context mContext) {
        this.mContext = mContext;
        learningModel = new LearningModel();
        // userId is the stored int converted to text and read once; later changes in preferences
        // are not seen by this instance.
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    /**
     * 我的学业信息
     */
    @Override
    public void myAcademic() {
        // Without a network each method shows the network error view and returns before the
        // parameters are reset.
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showNetErrorView();
            return;
        }

        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);

        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();

        String sign = ParameterUtils.getSign(treeMap);

        addSubscription(learningModel.myAcademic(Address.AUTHORIZATION_CODE, sign, treeMap.get(Constant.TIME_STAMP),
                userId).subscribe(new Consumer<LearningEntity>() {
            @Override
            public void accept(LearningEntity myAcademicEntity) throws Exception {
                if (myAcademicEntity.isSuccess()) {
                    mView.showContentView();
                    mView.showDataSuccess(myAcademicEntity);
                } else {
                    mView.showDataError(myAcademicEntity.getMessage());
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("zqerror", "查询学业信息异常:" + throwable.getMessage());
                mView.showRetryView();
            }
        }));
    }

    /**
     * 保存添加的科目
     */
    @Override
    public void userAddSubject(String subjectIds) {
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showNetErrorView();
            return;
        }

        ParameterUtils.resetParams();
        // The map returned below is a TreeMap, so its keys are sorted whatever the order of these
        // putParams calls, even though the model call takes subjectIds before userId.
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("subjectIds", subjectIds);

        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();

        String sign = ParameterUtils.getSign(treeMap);

        addSubscription(learningModel.userAddSubject(Address.AUTHORIZATION_CODE, sign, treeMap.get(Constant.TIME_STAMP),
                subjectIds, userId).subscribe(new Consumer<PublicEntity>() {
            @Override
            public void accept(PublicEntity myAcademicEntity) throws Exception {
                // On success the content view is shown before the saved result is passed on.
                if (myAcademicEntity.isSuccess()) {
                    mView.showContentView();
                    mView.showSaveAddSuccessData(myAcademicEntity);
                } else {
                    mView.showDataError(myAcademicEntity.getMessage());
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed save shows a message and returns to the content view, whereas a failed
                // load in myAcademic shows the retry view.
                Log.e("zqerror", "保存学业信息异常:" + throwable.getMessage());
                mView.showDataError("保存学业信息失败");
                mView.showContentView();
            }
        }));
    }

}
