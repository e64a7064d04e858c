/*
 * Loads one page of the user's balance records through MyAccountModel and maps the result to view
 * states. The model returns a combined entity holding an account part and a list part. No signed
 * parameter map is built here; the user ID and page string go straight to the model. isDataSuccess
 * requires both parts to report success before any data branch is taken.
 */
package com.veldenia.app.presenter;

import android.content.Context;
import android.util.Log;

import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.contract.MyAccountContract;
import com.veldenia.app.entity.MyAccountDataEntity;
import com.veldenia.app.entity.MyAccountListEntity;
import com.veldenia.app.model.MyAccountModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.NetWorkUtils;
import com.veldenia.app.util.PreferencesUtils;

import io.reactivex.Observable;

import java.util.List;

public class MyAccountPresenter extends BasePresenter<MyAccountContract.View> implements MyAccountContract.Presenter {
    private final MyAccountModel myAccountModel;
    private final Context mContext;
    /**
     * Read once at construction from the stored int ID.
     */
    private final String userId;

    public MyAccountPresenter(Context context) {
        this.mContext = context;
        this.myAccountModel = new MyAccountModel();
        userId = String.valueOf(PreferencesUtils.getInt(mContext, Constant.USERIDKEY));
    }

    @Override
    public void requestMyAccountData(String currentPage) {
        // Without network only an error message is shown. The loading view is never entered, so
        // the current view state stays as it was.
        if (!NetWorkUtils.isWifiByType(mContext)) {
            mView.showDataError("网络已经断开,请检查网络");
            return;
        }
        mView.showLoadingView();
        Observable<MyAccountDataEntity> myAccountData = myAccountModel.requestMyAccountData(userId, currentPage);
        addSubscription(myAccountData.subscribe(
                myAccountDataEntity -> {
                    List<MyAccountListEntity.EntityBean.ListBean> list = myAccountDataEntity.getMyAccountListEntity().getEntity().getList();
                    // A null list counts as size 0, which is why the applyResult branch needs no
                    // separate null test.
                    int size = list == null ? 0 : list.size();
                    int currentPageNum = myAccountDataEntity.getCurrentPage();
                    // Both parts must succeed. A non-empty list shows data. A null or empty list
                    // past page 1 calls applyResult. A null or empty list on page 1 shows the
                    // empty view.
                    if (isDataSuccess(myAccountDataEntity) && list != null && size != 0) {
                        mView.showContentView();
                        mView.showDataSuccess(myAccountDataEntity);
                    } else if (isDataSuccess(myAccountDataEntity) && size == 0 && currentPageNum != 1) {
                        mView.applyResult();
                    } else if (isDataSuccess(myAccountDataEntity) && (list == null || size == 0) && currentPageNum == 1) {
                        mView.showEmptyView("没有相应的余额变动记录");
                        return;
                    } else if (!myAccountDataEntity.getMyAccountEntity().isSuccess()) {
                        mView.showDataError(myAccountDataEntity.getMyAccountEntity().getMessage());
                    } else if (!myAccountDataEntity.getMyAccountListEntity().isSuccess()) {
                        mView.showDataError(myAccountDataEntity.getMyAccountListEntity().getMessage());
                    }
                    // Runs after every branch except the empty view, including applyResult.
                    mView.showContentView();
                }, throwable -> {
                    // Exceptions thrown while handling the entity above, such as from a null part,
                    // also arrive here through RxJava 2's lambda subscriber.
                    Log.e("zqerror", "获取我的账户数据:" + throwable.getMessage());
                    mView.showDataError("获取我的账户数据失败");
                    mView.showContentView();
                }
        ));

    }

    /**
     * True only when the account part and the list part both report success; either one failing
     * gives false.
     */
    private boolean isDataSuccess(MyAccountDataEntity myAccountDataEntity) {
        if (myAccountDataEntity.getMyAccountEntity().isSuccess() && myAccountDataEntity.getMyAccountListEntity().isSuccess()) {
            return true;
        }
        return false;
    }
}
