/*
 * Loads coupons one page at a time through the presenter. currentPage and isLastPage are the
 * paging state shared by the refresh-layout callbacks and the presenter callbacks. Page 1 replaces
 * the adapter's list and later pages are appended. Every outcome, whether data, last page or
 * error, ends both the refresh and the load-more spinners. A failed later page steps currentPage
 * back, so the next load-more requests that page again.
 */
package com.veldenia.app.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.veldenia.app.R;
import com.veldenia.app.adapter.CouponAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.CouponContract;
import com.veldenia.app.entity.CouponEntity;
import com.veldenia.app.presenter.CouponPresenter;
import com.veldenia.app.util.RefreshUtil;

import java.util.ArrayList;

/**
 * My coupons, page by page (pull to refresh, load more at the end).
 */
public class CouponActivity extends BaseActivity<CouponPresenter, CouponEntity> implements CouponContract.View,
        BGARefreshLayout.BGARefreshLayoutDelegate {

    private CouponPresenter couponPresenter;
    private CouponAdapter couponAdapter;
    private BGARefreshLayout couponRefresh;
    /**
     * 1-based; moved forward before a load-more request and moved back if that request fails.
     */
    private int currentPage = 1;
    /** Set once a page came back empty: no further page is asked for until a refresh. */
    private boolean isLastPage;

    @Override
    public CouponPresenter getPresenter() {
        couponPresenter = new CouponPresenter(this);
        return couponPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.coupon_stateView);
    }

    @Override
    protected void initView() {
        couponPresenter.attachView(this, this);
        findViewById(R.id.coupon_back).setOnClickListener(v -> finish());
        couponRefresh = findViewById(R.id.coupon_refresh);
        couponRefresh.setRefreshViewHolder(RefreshUtil.getRefreshHolder(true));
        couponRefresh.setDelegate(this);
        RecyclerView recyclerView = findViewById(R.id.coupon_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        couponAdapter = new CouponAdapter(R.layout.item_coupon_, new ArrayList<>());
        recyclerView.setAdapter(couponAdapter);
    }

    @Override
    protected void initData() {
        // Only the first load shows the loading view; pulls to refresh rely on the layout's own
        // spinner.
        showLoadingView();
        couponPresenter.getCouponList(String.valueOf(currentPage));
    }

    @Override
    protected void reloadActivity() {
        // A retry restarts from page 1, exactly as a pull does.
        onBGARefreshLayoutBeginRefreshing(couponRefresh);
    }

    @Override
    public void showCouponData(CouponEntity couponEntity) {
        // currentPage is the page just requested, so 1 means a fresh list; a refresh after three
        // loaded pages replaces all of them.
        if (currentPage == 1) {
            couponAdapter.setNewData(couponEntity.getEntity().getList());
        } else {
            couponAdapter.addData(couponEntity.getEntity().getList());
        }
        endRefresh();
    }

    /** The presenter's "no further page". */
    @Override
    public void applyResult() {
        isLastPage = true;
        endRefresh();
    }

    @Override
    public void showDataError(String message) {
        showContentView();
        showShortToast(message);
        // If loading page 3 fails, currentPage goes from 3 to 2 and the next load-more asks for 3
        // again; a failed page 1 stays at 1.
        if (currentPage > 1) {
            currentPage--;
        }
        endRefresh();
    }

    private void endRefresh() {
        couponRefresh.endRefreshing();
        couponRefresh.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Clearing isLastPage lets load-more work again after the list ran out.
        currentPage = 1;
        isLastPage = false;
        couponPresenter.getCouponList(String.valueOf(currentPage));
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout not to enter its load-more state, and no request
        // is sent.
        if (isLastPage) {
            return false;
        }
        currentPage++;
        couponPresenter.getCouponList(String.valueOf(currentPage));
        return true;
    }

    @Override
    public void showDataSuccess(CouponEntity data) {

    }

    @Override
    public void setAdapter() {

    }
}
