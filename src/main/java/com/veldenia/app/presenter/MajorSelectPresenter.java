/*
 * Loads two lists for a major selection screen: the vocation categories and the stored user's
 * subject list. Both methods follow the same path. A failed isWifiByType check ends the call early
 * with an error message. Otherwise a signed parameter map is built through the static
 * ParameterUtils. The network observable is then handed, with a DynamicKeyCons constant and the
 * user ID, to the model's local variant, and that result is subscribed to and registered with
 * addSubscription. Results go to mView. Failures re-check connectivity to pick between an error
 * message and the retry view.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.cacheprovider.DynamicKeyCons;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.MajorSelectContract;
import com.veldenia.app.entity.AllSubjectEntity;
import com.veldenia.app.entity.VocationNewEntity;
import com.veldenia.app.model.LearningModel;
import com.veldenia.app.model.MajorSelectModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NetWorkUtils;
import com.veldenia.app.util.ParameterUtils;
import com.veldenia.app.util.PreferencesUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.TreeMap;

public class MajorSelectPresenter extends BasePresenter<MajorSelectContract.View> implements
        MajorSelectContract.Presenter {
    MajorSelectModel majorSelectModel = new MajorSelectModel();
    private final Context mContext;
    private final LearningModel learningModel = new LearningModel();
    /**
     * Read once in the constructor as the string form of the stored int ID, so both requests and
     * both local-variant calls use that value for the presenter's whole life.
     */
    private final String userId;

    public MajorSelectPresenter(final Context context) {
        mContext = context;
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getVocationData() {
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showContentView();
            mView.showDataError("无网络连接!请检查网络!");
            return;
        }
        // The params are reset, set to carry no request fields, then read back as a TreeMap. The
        // signature and the timestamp passed to the model both come from that same map, so they
        // must be read after the map is built.
        ParameterUtils.resetParams();
        ParameterUtils.noParams();
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        Observable<VocationNewEntity> netInterFace = majorSelectModel.getVocationDataNew(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params), params.get(
                Constant.TIME_STAMP));
        addSubscription(majorSelectModel.getLocalVocationDataNew(netInterFace, DynamicKeyCons.VOCATIONAL, userId).subscribe(vocationNewEntity -> {
            if (vocationNewEntity.getSuccess()) {
                // Logs the size of entry "0" when it is a List; otherwise 0 is logged and the data
                // is still shown.
                Log.i("ceshisuccess", (vocationNewEntity.getEntity().get("0") instanceof List ? ((List) vocationNewEntity.getEntity().get("0")).size() : 0) + "----111--size");
                mView.showDataSuccess(vocationNewEntity);
                mView.showContentView();

            } else {
                mView.showDataError(vocationNewEntity.getMessage());
            }
        }, throwable -> {
            // On failure isWifiByType is checked again: if it fails now a no-network message is
            // shown, otherwise the retry view is offered.
            Log.e("zqerror", "获取选课---分类列表异常:" + throwable.getMessage());
            if (!NetWorkUtils.isWifiByType(mContext)) {
                mView.showDataError("没有网络连接,请检查网络!");
            } else {
                mView.showRetryView();
            }
        }));
    }

    @Override
    public void querySubjectList() {
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showContentView();
            mView.showDataError("无网络连接!请检查网络!");
            return;
        }
        ParameterUtils.resetParams();
        // Unlike getVocationData, userId is both signed as a parameter and passed separately to
        // querySubjectList and queryLocalSubjectList.
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> params = ParameterUtils.getParamsMap();
        Observable<AllSubjectEntity> netInterFace = learningModel.querySubjectList(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(params), params.get(
                Constant.TIME_STAMP), userId);
        addSubscription(learningModel.queryLocalSubjectList(netInterFace, DynamicKeyCons.QUERY_SUBJECTLIST, userId).subscribe(allSubjectEntity -> {
            if (allSubjectEntity.isSuccess()) {
                mView.showAllData(allSubjectEntity);
                mView.showContentView();
            } else {
                mView.showDataError(allSubjectEntity.getMessage());
            }
        }, throwable -> {
            Log.e("zqerror", "搜索一级专业异常:" + throwable.getMessage());
            if (!NetWorkUtils.isWifiByType(mContext)) {
                mView.showDataError("没有网络连接,请检查网络!");
            } else {
                mView.showRetryView();
            }
        }));
    }
}
