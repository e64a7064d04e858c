package com.veldenia.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldenia.app.R;
import com.veldenia.app.adapter.MyOrderAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.MyOrderContract;
import com.veldenia.app.entity.MyOrderEntity;
import com.veldenia.app.presenter.MyOrderPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.RefreshUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity<MyOrderPresenter, MyOrderEntity> implements MyOrderContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.my_order_recyclerView)
    RecyclerView myOrderRecyclerView;
    @BindView(R.id.my_order_refresh)
    BGARefreshLayout myOrderRefresh;
    private MyOrderAdapter myOrderAdapter;

    /**
     * Assigned only in getPresenter, so getPresenter must run before initView and every later call
     * that uses it.
     */
    private MyOrderPresenter myOrderPresenter;
    private BGAMeiTuanRefreshViewHolder refreshHolder;
    /**
     * Once true, load-more requests return false and fetch nothing; applyResult sets it and a pull
     * refresh clears it.
     */
    private boolean isLoadMore;//是否加载更多
    /**
     * The page number sent to the presenter, starting at 1.
     */
    private int currentPage = 1;
    private ArrayList<MyOrderEntity.EntityBean.ListBean> mOrderDatas;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.my_order_refresh);
    }

    @Override
    protected void reloadActivity() {
        // Reloads whatever page is current, not necessarily page 1.
        myOrderPresenter.getMyOrderList(String.valueOf(currentPage));
    }

    @Override
    public MyOrderPresenter getPresenter() {
        myOrderPresenter = new MyOrderPresenter(this);
        return myOrderPresenter;
    }

    @Override
    protected void initView() {
        myOrderPresenter.attachView(this, this);
        refreshHolder = RefreshUtil.getRefreshHolder(true);
        myOrderRefresh.setRefreshViewHolder(refreshHolder);
        myOrderRefresh.setDelegate(this);
        myOrderRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    }

    @Override
    protected void initData() {
        // Keeps an existing list, so a repeated initData does not drop it.
        if (mOrderDatas == null) {
            mOrderDatas = new ArrayList<>();
        }
        myOrderAdapter = new MyOrderAdapter(R.layout.item_myorder_list, mOrderDatas, this);
        myOrderAdapter.setOnItemClickListener(this);
        myOrderAdapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        myOrderAdapter.isFirstOnly(false);//动画不只在第一次加载时显示
        myOrderRecyclerView.setAdapter(myOrderAdapter);
        // The loading view is shown before the first request, which goes out for page 1.
        showLoadingView();
        myOrderPresenter.getMyOrderList(String.valueOf(currentPage));
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        //重新回到这个页面时，刷新到第一页
        currentPage = 1;
        // Because currentPage is now 1, showDataSuccess replaces the adapter data instead of
        // appending to it.
        myOrderPresenter.getMyOrderList(String.valueOf(currentPage));
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void showDataSuccess(MyOrderEntity entity) {
        // For example, a reply for page 1 replaces the rows, while a reply for page 3 is added
        // after the rows already shown.
        if (currentPage == 1) {
            myOrderAdapter.setNewData(entity.getEntity().getList());
        } else {
            myOrderAdapter.addData(entity.getEntity().getList());
        }

        // Both states are ended because this one callback answers both refresh and load-more
        // requests.
        myOrderRefresh.endRefreshing();
        myOrderRefresh.endLoadingMore();
    }


    @Override
    public void applyResult() {
        isLoadMore = true;
        myOrderRefresh.endRefreshing();
        myOrderRefresh.endLoadingMore();
    }

    @Override
    public void showDataError(String msg) {
        // Undoes the increment from onBGARefreshLayoutBeginLoadingMore: if a request for page 3
        // fails, currentPage goes back to 2, so the next load-more asks for page 3 again.
        if (myOrderRefresh.isLoadingMore()) {
            currentPage--;
        }
        myOrderRefresh.endRefreshing();
        myOrderRefresh.endLoadingMore();
        showShortToast(msg);
    }


    @OnClick(R.id.my_order_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        myOrderPresenter.getMyOrderList(String.valueOf(currentPage));
        // Clearing the flag here lets load-more work again after a fresh first page.
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false means no request is made and the layout is not left in a loading-more
        // state.
        if (isLoadMore) {//判断是否有数据可以加载
            return false;
        }
        // The page moves forward before the request, so showDataError can step it back if the
        // request fails.
        currentPage++;
        myOrderPresenter.getMyOrderList(String.valueOf(currentPage));
        //返回true,检测isLoadingMore并展示加载完在调用refreshLayOut.endLoadingMore()或refreshLayout.endRefreshing()后生效
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyOrderEntity.EntityBean.ListBean selectOrder = (MyOrderEntity.EntityBean.ListBean) adapter.getItem(position);
        // Orders with any other status do nothing on tap.
        if (selectOrder.getOrderStatus().equals("INIT")) {//初始化没有付款的跳转到订单页支付
            Bundle bundle = new Bundle();
            String orderNum = String.valueOf(selectOrder.getId());
            bundle.putBoolean(Constant.IS_PAY_AGAIN, true);
            bundle.putString(Constant.ORDER_NUM_KEY, orderNum);
            List<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean> orderDetailsList = selectOrder.getOrderDetailsList();
            // The detail list must also be Serializable at runtime, or this cast throws
            // ClassCastException.
            bundle.putSerializable(Constant.ORDER_CHILD_DATA_KEY, (Serializable) orderDetailsList);
            startActivity(SubmitOrderActivity.class, bundle);
        }
    }

    @Override
    public void unRegisterSomething() {
        // Dropped so the activity no longer holds the refresh header holder.
        refreshHolder = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

}
