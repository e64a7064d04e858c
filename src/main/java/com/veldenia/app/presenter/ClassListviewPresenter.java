/*
 * Loads the hot class groups and drives both the view and the refresh layout. Refreshing is ended
 * before the view changes, whether there is an answer, a failure or no network. The presenter also
 * listens for child taps in the list adapter and scrolls the recycler view to the tapped position.
 * It receives its refresh layout and recycler view when it is constructed.
 */
package com.veldenia.app.presenter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldenia.app.base.BasePresenter;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.ClassListviewContract;
import com.veldenia.app.model.ClassListviewModel;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.ParameterUtils;

import java.util.TreeMap;

/**
 * The hot class groups. The presenter ends the screen's refresh indicator when an answer comes and
 * scrolls a card whose child view was tapped fully into view.
 */
public class ClassListviewPresenter extends BasePresenter<ClassListviewContract.View>
        implements ClassListviewContract.Presenter, BaseQuickAdapter.OnItemChildClickListener {

    private final ClassListviewModel classListviewModel = new ClassListviewModel();
    /**
     * Both views are kept for the presenter's lifetime and are used from the answer callbacks and
     * tap handling.
     */
    private final BGARefreshLayout refreshLayout;
    private final RecyclerView recyclerView;

    public ClassListviewPresenter(BGARefreshLayout refreshLayout, RecyclerView recyclerView) {
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    /** The screen rebuilds its list from each answer, so the list is shown one page at a time. */
    @Override
    public void findClassListviewData(int currentPage) {
        if (!checkNetWork(mContext)) {
            // The indicator is stopped here because no answer will come to stop it.
            refreshLayout.endRefreshing();
            mView.showNetErrorView();
            return;
        }
        ParameterUtils.resetParams();
        ParameterUtils.putParams("currentPage", String.valueOf(currentPage));
        TreeMap<String, String> map = ParameterUtils.getParamsMap();
        addSubscription(classListviewModel.findClassListviewData(Address.AUTHORIZATION_CODE, ParameterUtils.getSign(map),
                map.get(Constant.TIME_STAMP), String.valueOf(currentPage))
                .subscribe(entity -> {
                    // Refreshing ends on every answer, before success or error is decided.
                    refreshLayout.endRefreshing();
                    mView.showContentView();
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        // Only the hot group list is passed to the view. setAdapter is called
                        // after the data has been handed over.
                        mView.showDataSuccess(entity.getEntity().getHotGroupList());
                        mView.setAdapter();
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取热门班级异常:" + throwable.getMessage());
                    // On failure refreshing also ends, then the view offers a retry.
                    refreshLayout.endRefreshing();
                    mView.showRetryView();
                }));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position is the adapter position of the card whose child was tapped, and the list
        // scrolls smoothly until that position is visible.
        recyclerView.smoothScrollToPosition(position);
    }
}
