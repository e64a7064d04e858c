/*
 * Shows the user's balance and a paged list of account records with pull-to-refresh and load-more,
 * and offers a recharge popup. Every request goes through the presenter with currentPage as a
 * string, and showDataSuccess uses the same currentPage to replace the list on page 1 or append on
 * later pages. Refresh, reload and restart all reset to page 1 and clear isLoadMore, while
 * applyResult sets isLoadMore to block further load-more. Picking a popup item opens
 * RechargeActivity with the chosen price.
 */
package com.veldenia.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.githang.statusbar.StatusBarCompat;
import com.veldenia.app.R;
import com.veldenia.app.adapter.MyAccountAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.MyAccountContract;
import com.veldenia.app.entity.MyAccountDataEntity;
import com.veldenia.app.entity.MyAccountListEntity;
import com.veldenia.app.presenter.MyAccountPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.widget.RechargePop;

import java.util.ArrayList;

public class MyAccountActivity extends BaseActivity<MyAccountPresenter, MyAccountDataEntity> implements MyAccountContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, RechargePop.OnRechargeItemClickLister {
    @BindView(R.id.my_account_refresh)
    BGARefreshLayout myAccountRefresh;
    @BindView(R.id.my_account_recyclerView)
    RecyclerView myAccountRecyclerView;
    @BindView(R.id.my_banlance)
    TextView myBanlance;
    /**
     * The same list is handed to the adapter, which then holds the rows shown.
     */
    private ArrayList<MyAccountListEntity.EntityBean.ListBean> mAccountDatas;
    /**
     * Page number of the latest request, starting at 1. Both the request and the choice between
     * replacing and appending in showDataSuccess depend on it.
     */
    private int currentPage = 1;
    private MyAccountPresenter myAccountPresenter;
    private MyAccountAdapter myAccountAdapter;
    /**
     * Once true, load-more is refused until a refresh, reload or restart sets it back to false.
     */
    private boolean isLoadMore;
    private RechargePop rechargePop;
    @BindView(R.id.line_bottom)
    View line;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.my_account_refresh);
    }

    @Override
    protected void reloadActivity() {
        // Resets to page 1 like a pull-to-refresh, so the reply replaces the list.
        currentPage = 1;
        myAccountPresenter.requestMyAccountData(String.valueOf(currentPage));
        isLoadMore = false;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_account;
    }

    @Override
    public MyAccountPresenter getPresenter() {
        myAccountPresenter = new MyAccountPresenter(this);
        return myAccountPresenter;
    }

    @Override
    protected void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.col_34394b));

        // The presenter is attached here, and initData makes its first request only after this.
        myAccountPresenter.attachView(this, this);
        myAccountRefresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        myAccountRefresh.setDelegate(this);
        myAccountRecyclerView.setHasFixedSize(true);
        myAccountRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Kept if already set, so a second initView call reuses the same list.
        if (mAccountDatas == null) {
            mAccountDatas = new ArrayList<>();
        }
        myAccountAdapter = new MyAccountAdapter(R.layout.item_account_list, mAccountDatas);
        myAccountRecyclerView.setAdapter(myAccountAdapter);
        rechargePop = new RechargePop(this);
        rechargePop.setOnRechargeItemClickLister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 1, so showDataSuccess replaces the list.
        currentPage = 1;
        isLoadMore = false;
        myAccountPresenter.requestMyAccountData(String.valueOf(currentPage));
    }

    @Override
    protected void initData() {
        myAccountPresenter.requestMyAccountData(String.valueOf(currentPage));
    }

    @Override
    public void showDataSuccess(MyAccountDataEntity data) {
        // The balance is refreshed on every reply, whatever the page.
        myBanlance.setText(String.valueOf(data.getMyAccountEntity().getEntity().getBalance()));
        // For example, a load-more that moved currentPage to 3 appends the page-3 rows, while any
        // reset to 1 swaps in the new list.
        if (currentPage == 1) {
            myAccountAdapter.setNewData(data.getMyAccountListEntity().getEntity().getList());
        } else {
            myAccountAdapter.addData(data.getMyAccountListEntity().getEntity().getList());
        }

        // Both indicators are ended because this method can't tell whether a refresh or a
        // load-more started the request.
        myAccountRefresh.endRefreshing();
        myAccountRefresh.endLoadingMore();
    }

    @Override
    public void applyResult() {
        // After this, onBGARefreshLayoutBeginLoadingMore returns false until a page-1 reset.
        isLoadMore = true;
        myAccountRefresh.endRefreshing();
        myAccountRefresh.endLoadingMore();
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
        // A page-1 failure leaves currentPage at 1; a failure on page 3 sets it back to 2.
        if (currentPage > 1) {
            currentPage--;
        }
        myAccountRefresh.endRefreshing();
        myAccountRefresh.endLoadingMore();
    }

    @OnClick({R.id.my_account_back, R.id.recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_account_back:
                finish();
                break;
            case R.id.recharge:
                // The bottom line view is the anchor the popup is shown against.
                rechargePop.showPopupWindow(line);
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        myAccountPresenter.requestMyAccountData(String.valueOf(currentPage));
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout that no load-more is running, so it shows no
        // loading footer.
        if (isLoadMore) {
            return false;
        }
        // Incremented before the request and rolled back in showDataError, so the next load-more
        // asks for the same page again.
        currentPage++;
        myAccountPresenter.requestMyAccountData(String.valueOf(currentPage));
        return true;
    }

    @Override
    public void onRechargeItemClick(double price) {

        // The price goes to RechargeActivity in a Bundle under Constant.RECHARGE_PRICE.
        Bundle bundle = new Bundle();
        bundle.putDouble(Constant.RECHARGE_PRICE,price);
        startActivity(RechargeActivity.class,bundle);
    }
}
