/*
 * Shows a paged list of an agent's child agent users, with pull-to-refresh, load-more and a total
 * count. The agent id comes from the launching intent. Every request passes agentId and
 * currentPage to the presenter as strings, and the presenter answers through showDataSuccess,
 * showDataError or applyResult. Page 1 replaces the adapter's list and later pages append to it.
 * applyResult blocks further load-more until a pull-down refresh re-enables it. getPresenter must
 * run before initView, because only getPresenter assigns the presenter field that initView and
 * every request use.
 */
package com.veldenia.app.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.veldenia.app.R;
import com.veldenia.app.adapter.SubordinatePromoterAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.SubordinatePromoterContract;
import com.veldenia.app.entity.AgentUserListBean;
import com.veldenia.app.entity.BaseBean;
import com.veldenia.app.presenter.SubordinatePromoterPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.RefreshUtil;

import java.util.ArrayList;

/**
 * 类的功能：下级推广成员
 */
public class SubordinatePromoterActivity extends BaseActivity<SubordinatePromoterPresenter, BaseBean<AgentUserListBean>> implements SubordinatePromoterContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.lower_promotion_member_num)
    TextView lowerPromotionMemberNum;
    @BindView(R.id.lower_promotion_member_recyclerView)
    RecyclerView lowerPromotionMemberRecyclerView;
    @BindView(R.id.lower_promotion_member_refresh)
    BGARefreshLayout lowerPromotionMemberRefresh;

    private SubordinatePromoterPresenter subordinatePromoterPresenter;

    private ArrayList<AgentUserListBean.AgentUserBean> mSubordDatas;

    /**
     * One-based page number; showDataSuccess reads it to choose between replacing and appending.
     */
    private int currentPage = 1;
    /**
     * Stays 0 when the intent has no AGENTID extra, and is then sent as "0".
     */
    private int agentId;
    private boolean isLoadMore;

    private SubordinatePromoterAdapter subordinatePromoterAdapter;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.lower_promotion_member_refresh);
    }

    @Override
    protected void reloadActivity() {
        // Requests currentPage as it stands, not page 1, so a page reached by load-more is asked
        // for again.
        subordinatePromoterPresenter.queryChildAgentUserList(String.valueOf(agentId), String.valueOf(currentPage));
    }

    @Override
    public SubordinatePromoterPresenter getPresenter() {
        // Builds a new presenter on every call and keeps it in the field.
        subordinatePromoterPresenter = new SubordinatePromoterPresenter(this);
        return subordinatePromoterPresenter;
    }

    @Override
    protected void initView() {
        agentId = getIntent().getIntExtra(Constant.AGENTID, 0);
        subordinatePromoterPresenter.attachView(this, this);

        BGAMeiTuanRefreshViewHolder refreshHolder = RefreshUtil.getRefreshHolder(true);
        lowerPromotionMemberRefresh.setRefreshViewHolder(refreshHolder);
        lowerPromotionMemberRefresh.setDelegate(this);

        lowerPromotionMemberRecyclerView.setHasFixedSize(true);
        lowerPromotionMemberRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //  创建Adapter，并指定数据集
        if (null == mSubordDatas) {
            // The list is created only when absent, and the adapter is handed this same instance.
            mSubordDatas = new ArrayList<>();
        }
        subordinatePromoterAdapter = new SubordinatePromoterAdapter(R.layout.subord_item, mSubordDatas);
        //  设置adapter
        lowerPromotionMemberRecyclerView.setAdapter(subordinatePromoterAdapter);

    }

    @Override
    protected void initData() {
        showLoadingView();
        subordinatePromoterPresenter.queryChildAgentUserList(String.valueOf(agentId), String.valueOf(currentPage));
    }


    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(BaseBean<AgentUserListBean> bean) {
        // The total appears in parentheses; for example, a totalCount of 12 displays as (12).
        lowerPromotionMemberNum.setText("(" + bean.getEntity().getTotalCount() + ")");

        // 刷新 SubordinatePromoterAdapter UI
        if (currentPage == 1) {
            // After initData or a pull-down refresh currentPage is 1, so the rows are replaced.
            // After load-more moves it to 2 or beyond, the new rows are appended.
            subordinatePromoterAdapter.setNewData(bean.getEntity().getList());
        } else {
            subordinatePromoterAdapter.addData(bean.getEntity().getList());
        }

        // Both are ended because either a refresh or a load-more may be the one in progress.
        lowerPromotionMemberRefresh.endRefreshing();
        lowerPromotionMemberRefresh.endLoadingMore();
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
        if (currentPage > 1) {
            // The requested page was not loaded, so the next load-more asks for it again.
            currentPage = currentPage - 1;
        }
        lowerPromotionMemberRefresh.endRefreshing();
        lowerPromotionMemberRefresh.endLoadingMore();
    }

    @Override
    public void applyResult() {
        // From now on onBGARefreshLayoutBeginLoadingMore refuses to request further pages.
        isLoadMore = true;
        lowerPromotionMemberRefresh.endRefreshing();
        lowerPromotionMemberRefresh.endLoadingMore();
    }

    @OnClick(R.id.lower_promotion_member_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // 下拉刷新：从第一页重新加载
        currentPage = 1;
        subordinatePromoterPresenter.queryChildAgentUserList(String.valueOf(agentId), String.valueOf(currentPage));
        // A pull-down refresh lets load-more run again.
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // 加载更多的操作
        if (isLoadMore) {
            // Returning false tells BGARefreshLayout that no load-more started, so currentPage is
            // left unchanged.
            return false;
        }
        // Advances before the request, for example from 2 to 3; showDataError steps it back to 2
        // if that page fails.
        currentPage = currentPage + 1;
        subordinatePromoterPresenter.queryChildAgentUserList(String.valueOf(agentId), String.valueOf(currentPage));
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subordinate_promoter;
    }
}
