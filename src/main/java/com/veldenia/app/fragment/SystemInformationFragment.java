/*
 * Shows a paged list of messages in a pull-to-refresh RecyclerView and marks a message as read
 * when it is tapped. getPresenter creates the presenter, and initView and initData both use it:
 * initView attaches it and initData requests page 1. Pull-down resets currentPage to 1, while
 * pull-up increments it before requesting. showDataSuccess replaces the list on page 1 and appends
 * on later pages. showDataSuccess and applyResult both stop the two spinners, and isLoadMore can
 * block pull-up until the next refresh.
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
import com.veldenia.app.adapter.MyMsgAdapter;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.contract.MyMsgContract;
import com.veldenia.app.entity.MsgEntity;
import com.veldenia.app.presenter.MyMsgPresenter;
import com.veldenia.app.util.RefreshUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：系统消息
 */
public class SystemInformationFragment extends BaseFragment<MyMsgPresenter, MsgEntity> implements MyMsgContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener {

    /**
     * 1-based page number, sent to the presenter as a string; refresh, the "no_msg" reply and
     * applyResult all set it back to 1.
     */
    private int currentPage = 1;
    @BindView(R.id.msg_refresh)
    BGARefreshLayout msgRefresh;
    @BindView(R.id.msg_recyclerView)
    RecyclerView msgRecyclerView;
    /**
     * Backing list handed to the adapter; initData creates it only if it does not exist yet.
     */
    private ArrayList<MsgEntity.EntityBean.ListBean> mMsgDatas;
    private MyMsgAdapter myMsgAdapter;
    private MyMsgPresenter myMsgPresenter;
    /**
     * When true, onBGARefreshLayoutBeginLoadingMore refuses to load; applyResult sets it and a
     * refresh clears it.
     */
    private boolean isLoadMore;

    @Override
    public void showDataError(String info) {
        // Known reply strings act as signals: "no_msg" resets paging and turns the adapter's
        // checkbox flag off, "update_list" only redraws, and any other text is shown as a toast.
        switch (info) {
            case "no_msg":
                currentPage = 1;
                myMsgAdapter.setCkVisable(false);
                myMsgAdapter.notifyDataSetChanged();
                break;
            case "update_list":
                myMsgAdapter.notifyDataSetChanged();
                break;
            default:
                showShortToast(info);
                break;
        }
    }

    @Override
    public void showDataSuccess(MsgEntity data) {
        List<MsgEntity.EntityBean.ListBean> list = data.getEntity().getList();
        // Page 1 is a refresh or the first load, so it replaces the rows; a later page, such as 2
        // after one pull-up, is appended.
        if (currentPage == 1) {
            myMsgAdapter.setNewData(list);
        } else {
            myMsgAdapter.addData(list);
        }
        // Both are ended because the same reply may answer either a pull-down or a pull-up.
        msgRefresh.endRefreshing();
        msgRefresh.endLoadingMore();
    }

    @Override
    public MyMsgPresenter getPresenter() {
        myMsgPresenter = new MyMsgPresenter(getActivity());
        return myMsgPresenter;
    }

    @Override
    public void applyResult() {
        // Stops both spinners. An empty or failed further page ends load-more until the next
        // refresh, which restarts paging.
        msgRefresh.endRefreshing();
        msgRefresh.endLoadingMore();
        // For example, if a pull-up took currentPage to 3 and its reply lands here, isLoadMore
        // becomes true and currentPage becomes 1. If the reply was for page 1, isLoadMore becomes
        // false.
        isLoadMore = currentPage > 1;
        currentPage = 1;
    }

    @Override
    protected void initView() {
        // Relies on myMsgPresenter having been assigned in getPresenter.
        myMsgPresenter.attachView(this, getActivity());

        BGAMeiTuanRefreshViewHolder refreshViewHolder = RefreshUtil.getRefreshHolder(true);
        msgRefresh.setRefreshViewHolder(refreshViewHolder);
        //监听下拉刷新
        msgRefresh.setDelegate(this);
        //给RecyclerView设置布局
        msgRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Keeps an existing list when initData runs again, so the adapter is rebuilt over the same
        // rows.
        if (mMsgDatas == null) {
            mMsgDatas = new ArrayList<>();
        }
        //设置消息体列表
        myMsgAdapter = new MyMsgAdapter(R.layout.item_my_msg, mMsgDatas);
        myMsgAdapter.setOnItemClickListener(this);
        msgRecyclerView.setAdapter(myMsgAdapter);

        //获取消息列表
        myMsgPresenter.getMsgList(String.valueOf(currentPage));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_system_information;
    }

    @Override
    protected int injectTarget() {
        return R.id.ll_base;
    }

    @Override
    public void setAdapter() {

    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Restarts paging before asking for the first page again.
        currentPage = 1;
        myMsgPresenter.getMsgList(String.valueOf(currentPage));
        // Clearing the flag lets pull-up work again after a refresh.
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false leaves the layout out of the loading-more state, so nothing is
        // requested.
        if (isLoadMore) {
            return false;
        } else {
            // Increments before the request, so the request after page 1 asks for "2".
            currentPage++;
            myMsgPresenter.getMsgList(String.valueOf(currentPage));
            return true;
        }
    }

    @Override
    protected void doRetry() {
    }

    /**
     * 列表点击处理
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem can return null, which the null check below skips.
        MsgEntity.EntityBean.ListBean listDataBean = (MsgEntity.EntityBean.ListBean) adapter.getItem(position);
        if (listDataBean!=null) {
            // Only a status of 1 is changed. It becomes -1, so a second tap on the same row does
            // nothing. The row is redrawn as read locally before the presenter sends the status
            // change by id.
            if (listDataBean.getStatus() == 1) {
                listDataBean.setStatus(-1);
                myMsgAdapter.setPosRead(position, true);
                myMsgAdapter.notifyDataSetChanged();
                myMsgPresenter.changeMsgStatus(String.valueOf(listDataBean.getId()));
            }
        }
    }
}
