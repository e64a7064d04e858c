/*
 * Shows a paged article list filtered by type. initData attaches the presenter, sets up
 * pull-to-refresh and the article list, and requests the types. showTypeListSuccess builds a
 * horizontal type bar headed by a "全部" entry with id 0 and loads page 1 for type 0. Choosing a
 * type, pulling to refresh and loading more each call getDataList with the shared page and typeId;
 * results arrive in showDataListSuccess and failures in showDataError. Tapping an article opens
 * AdvisoryActivity with its detail URL.
 */
package com.veldenia.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldenia.app.R;
import com.veldenia.app.adapter.InformationListFragmentAdapter;
import com.veldenia.app.adapter.InformationTypeAdapter;
import com.veldenia.app.adapter.StudyTabFragmentAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.constant.Address;
import com.veldenia.app.contract.InformationListContract;
import com.veldenia.app.entity.InformationDataListEntity;
import com.veldenia.app.entity.InformationTypeListEntity;
import com.veldenia.app.presenter.InformationListPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.RefreshUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表
 */
public class InformationListActivity extends BaseActivity<InformationListPresenter, InformationTypeListEntity> implements InformationListContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rec_typelist)
    RecyclerView rec_typelist;
    @BindView(R.id.rec_datalist)
    RecyclerView rec_datalist;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.all_lin)
    LinearLayout all_lin;
    @BindView(R.id.refresh)
    BGARefreshLayout refresh;
    @BindView(R.id.nodata)
    LinearLayout nodata;
    @BindView(R.id.state_retry)
    ImageView state_retry;
    @BindView(R.id.empty_message)
    TextView empty_message;
    private BGAMeiTuanRefreshViewHolder refreshHolder;
    /**
     * While true, load-more requests are refused; applyResult sets it, and a type change or a
     * refresh clears it.
     */
    private boolean isLoadMore;
    /**
     * 1-based page. It is raised before a load-more request and lowered on error, so if page 3
     * fails it drops back to 2 and the next load-more asks for 3 again.
     */
    private int page = 1;
    /**
     * 0 selects the "全部" entry.
     */
    private int typeId = 0;
    private InformationTypeAdapter typeAdapter;
    private StudyTabFragmentAdapter studyTabFragmentAdapter;
    private List<InformationDataListEntity.EntityBean.ListBean> dataList = new ArrayList<>();
    private List<InformationTypeListEntity.EntityBean> typeList = new ArrayList<>();
    /**
     * Entry placed first in the type bar to stand for all types.
     */
    private InformationTypeListEntity.EntityBean dataTypeBean = new InformationTypeListEntity.EntityBean();
    private InformationListFragmentAdapter adapter;
    /**
     * Set in getPresenter and attached in initData.
     */
    private InformationListPresenter listPresenter;

    @Override
    public InformationListPresenter getPresenter() {
        listPresenter = new InformationListPresenter(this);
        return listPresenter;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.all_lin);
    }

    @Override
    public void applyResult() {
        // Ends both refresh indicators and blocks further load-more until a refresh or type change
        // clears the flag.
        isLoadMore = true;
        refresh.endRefreshing();
        refresh.endLoadingMore();
    }

    @Override
    protected void initData() {
        listPresenter.attachView(this, this);
        // Image and text shown in the empty state when a type has no articles.
        state_retry.setImageResource(R.drawable.iv_empty);
        empty_message.setText("暂无此类型资讯");
        refreshHolder = RefreshUtil.getRefreshHolder(true);
        refresh.setRefreshViewHolder(refreshHolder);
        // This activity receives the pull-down and load-more callbacks below.
        refresh.setDelegate(this);

        ivBack.setOnClickListener(v -> {
            finish();
        });
        listPresenter.getTypeList();


        // Item changes never resize the RecyclerView itself, so it can skip relayout of its own
        // bounds.
        rec_datalist.setHasFixedSize(true);
        rec_datalist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new InformationListFragmentAdapter(R.layout.item_information_list, dataList);
        adapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        adapter.isFirstOnly(true);
        adapter.setOnItemClickListener(this);
        rec_datalist.setAdapter(adapter);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_list;
    }

    @Override
    public void showDataSuccess(InformationTypeListEntity enity) {

    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
        // Lowered only when a later page had been requested; page 1 stays 1.
        if (page > 1) {
            page--;
        }
        refresh.endRefreshing();
        refresh.endLoadingMore();
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showTypeListSuccess(InformationTypeListEntity entity) {

        // Each call appends the "全部" entry and then every server type to typeList.
        dataTypeBean.setTypeName("全部");
        dataTypeBean.setId(0);
        typeList.add(dataTypeBean);
        //查询的资讯类型集合
        for (int i = 0; i < entity.getEntity().size(); i++) {
            typeList.add(entity.getEntity().get(i));
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rec_typelist.setLayoutManager(manager);
        typeAdapter = new InformationTypeAdapter(R.layout.item_information_type, InformationListActivity.this, typeList);
        rec_typelist.setAdapter(typeAdapter);
        // typeId stays 0 until a type is tapped, so the first type load fetches page 1 of all
        // articles; page is passed both as a string and as an int.
        if (typeId == 0) {
            listPresenter.getDataList(String.valueOf(page), String.valueOf(0), page);
        }
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Marks the tapped type as selected and redraws the bar.
            typeAdapter.setPosition(position);
            typeAdapter.notifyDataSetChanged();
            typeId = typeList.get(position).getId();
            // A new type restarts at page 1 and allows load-more again.
            page = 1;
            isLoadMore = false;
            listPresenter.getDataList(String.valueOf(page), String.valueOf(typeId), page);
        });
    }

    @Override
    public void showDataListSuccess(InformationDataListEntity entity) {
        if (entity.getEntity().getList().size() == 0) {
            // An empty list hides the refresh layout and shows the no-data panel instead.
            refresh.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        } else {
            refresh.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            // Page 1 makes the server's list the adapter's data (dataList, which onItemClick reads);
            // a later page is appended to it.
            if (page == 1) {
                dataList = entity.getEntity().getList();
                adapter.setNewData(dataList);
            } else {
                adapter.addData(entity.getEntity().getList());
            }
            adapter.notifyDataSetChanged();
            refresh.endRefreshing();
            refresh.endLoadingMore();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down reloads page 1 of the current type.
        page = 1;
        listPresenter.getDataList(String.valueOf(page), String.valueOf(typeId), page);
        isLoadMore = false;
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout not to start loading more; returning true keeps
        // its indicator until endLoadingMore, for example page 1 becoming 2 on reaching the end.
        if (isLoadMore) {
            return false;
        } else {
            page++;
            listPresenter.getDataList(String.valueOf(page), String.valueOf(typeId), page);
            return true;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The article id is appended to Address.INFORMATION to form the detail URL; the title,
        // brief introduction and large mobile image are passed along as well.
        bundle.putString("WEB_URL",Address.INFORMATION+dataList.get(position).getId());
        bundle.putString("title","资讯详情");
        bundle.putString("articleTitle",dataList.get(position).getTitle());
        bundle.putString("briefIntroduction",dataList.get(position).getBriefIntroduction());
        bundle.putString("logo",dataList.get(position).getImageMap().getMobileUrlMap().getLarge());
        startActivity(AdvisoryActivity.class,bundle);

    }

}
