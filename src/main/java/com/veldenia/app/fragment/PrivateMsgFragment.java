/*
 * Lists private messages in pages with pull-to-refresh and load-more, and opens the message detail
 * screen on tap. MyMsgPresenter is attached in initView, and initData builds the adapter and
 * requests page 1. Results come back through showDataSuccess for page data, showDataError for
 * error text or the "no_msg" and "update_list" signals, and applyResult. These callbacks share
 * currentPage and isLoadMore: refresh resets both, load-more is refused while isLoadMore is true,
 * and applyResult recomputes it.
 */
package com.veldenia.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldenia.app.R;
import com.veldenia.app.activity.PrivateMsgDetailActivity;
import com.veldenia.app.adapter.MyMsgAdapter;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.contract.MyMsgContract;
import com.veldenia.app.entity.MsgEntity;
import com.veldenia.app.presenter.MyMsgPresenter;
import com.veldenia.app.util.RefreshUtil;

import java.util.ArrayList;
import java.util.List;

public class PrivateMsgFragment extends BaseFragment<MyMsgPresenter, MsgEntity> implements MyMsgContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.msg_refresh)
    BGARefreshLayout msgRefresh;
    @BindView(R.id.msg_recyclerView)
    RecyclerView msgRecyclerView;
    private int currentPage = 1;        //当前页
    /**
     * True blocks load-more. applyResult sets it, and refresh clears it.
     */
    private boolean isLoadMore;
    private MyMsgPresenter myMsgPresenter;
    private MyMsgAdapter myMsgAdapter;
    private ArrayList<MsgEntity.EntityBean.ListBean> mMsgDatas;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_private_msg;
    }

    @Override
    protected int injectTarget() {
        return R.id.ll_base;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataError(String msg) {
        // Two fixed strings come through this error callback as signals to the list; any other
        // text is shown as a toast.
        switch (msg) {
            case "no_msg":
                // "no_msg" returns paging to page 1, calls setCkVisable(false) on the adapter and
                // redraws the list.
                currentPage = 1;
                myMsgAdapter.setCkVisable(false);
                myMsgAdapter.notifyDataSetChanged();
                break;
            case "update_list":
                myMsgAdapter.notifyDataSetChanged();
                break;
            default:
                showShortToast(msg);
                break;
        }
    }

    @Override
    public void showDataSuccess(MsgEntity msgEntity) {
        List<MsgEntity.EntityBean.ListBean> msgList = msgEntity.getEntity().getList();
        // Page 1 replaces the adapter's data and later pages are appended. For example, a refresh
        // replaces everything with page 1, and load-more then adds page 2 after it.
        if (currentPage == 1) {
            myMsgAdapter.setNewData(msgList);
        } else {
            myMsgAdapter.addData(msgList);
        }
        msgRefresh.endRefreshing();
        msgRefresh.endLoadingMore();
    }

    @Override
    public MyMsgPresenter getPresenter() {
        // Stored as well as returned, because initView and the paging callbacks use this field, so
        // this call must come first.
        myMsgPresenter = new MyMsgPresenter(getActivity());
        return myMsgPresenter;
    }

    @Override
    protected void doRetry() {

    }

    @Override
    public void applyResult() {
        msgRefresh.endRefreshing();
        msgRefresh.endLoadingMore();
        // An empty or failed further page ends load-more until the next refresh, which restarts
        // paging.
        isLoadMore = currentPage > 1;
        // For example, with currentPage at 3, isLoadMore becomes true and currentPage drops to 1.
        // After page 1, isLoadMore stays false.
        currentPage = 1;
    }

    @Override
    protected void initView() {
        // Attached here so it is ready before the first request, which initData makes.
        myMsgPresenter.attachView(this, getActivity());
        BGAMeiTuanRefreshViewHolder refreshViewHolder = RefreshUtil.getRefreshHolder(true);
        msgRefresh.setRefreshViewHolder(refreshViewHolder);
        msgRefresh.setDelegate(this);
        msgRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // An existing list is reused if initData runs again.
        if (mMsgDatas == null) {
            mMsgDatas = new ArrayList<>();
        }
        myMsgAdapter = new MyMsgAdapter(R.layout.item_my_msg, mMsgDatas);
        myMsgAdapter.setOnItemClickListener(this);
        msgRecyclerView.setAdapter(myMsgAdapter);
        // The presenter takes the page number as a string.
        myMsgPresenter.getMsgList(String.valueOf(currentPage));
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        myMsgPresenter.getMsgList(String.valueOf(currentPage));
        // Cleared so that load-more is allowed again after a refresh.
        isLoadMore = false;
    }

    /**
     * 上拉加载
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (isLoadMore) return false;
        // The page rises before the request, so page 1 becomes page 2.
        currentPage += 1;
        myMsgPresenter.getMsgList(String.valueOf(currentPage));
        return true;
    }

    /**
     * 私信条目点击
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every row opens the same detail activity with no extras.
        startActivity(PrivateMsgDetailActivity.class);
    }
}
