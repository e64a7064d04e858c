/*
 * Pages the user's courses through MyCoursePresenter and switches to a recommendation panel when
 * the presenter reports the REQ_RECOMMEND message through the error path. load records the page in
 * currentPage before asking, and showDataSuccess reads it to replace the list on page 1 or append
 * on later pages. applyResult clears isLoadMore, so load-more gestures are refused until a refresh
 * or updateEvent sets it again. Both lists send taps to onItemClick, which opens the detail page.
 */
package com.veldenia.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;
import com.veldenia.app.activity.CourseDetailActivity;
import com.veldenia.app.adapter.RecommendCourselAdapter;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.contract.MyCourseContract;
import com.veldenia.app.entity.MyCourseEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.entity.RecommendEntity;
import com.veldenia.app.presenter.MyCoursePresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.RefreshUtil;
import com.veldenia.app.util.UriUtils;

/**
 * 我的课程: the courses I have bought, page by page (pull to refresh, load more); with none,
 * recommended courses instead. A course opens its detail page.
 */
public class MyCourseFragment extends BaseFragment<MyCoursePresenter, MyCourseEntity> implements MyCourseContract.View,
        BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.my_course_refresh)
    BGARefreshLayout myCourseRefresh;
    @BindView(R.id.my_course_rec)
    RecyclerView myCourseRec;
    @BindView(R.id.my_course_recommend_layout)
    LinearLayout myCourseRecommendLayout;
    @BindView(R.id.my_course_recommend_rec)
    RecyclerView myCourseRecommendRec;

    /**
     * Assigned in getPresenter; initData, load and showDataError all call through it.
     */
    private MyCoursePresenter presenter;
    private BaseQuickAdapter<PublicEntity.CourseBean, BaseViewHolder> courseAdapter;
    private RecommendCourselAdapter recommendAdapter;
    /**
     * The page last asked for, set before the request, not the page last received.
     */
    private int currentPage = 1;
    /** False once the last page has come. */
    private boolean isLoadMore = true;

    @Override
    public MyCoursePresenter getPresenter() {
        // Each call builds a new presenter and overwrites the field.
        presenter = new MyCoursePresenter(getActivity());
        return presenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_course;
    }

    @Override
    protected int injectTarget() {
        return R.id.my_course_stateView;
    }

    @Override
    protected void initView() {
        myCourseRefresh.setDelegate(this);
        myCourseRefresh.setRefreshViewHolder(RefreshUtil.getRefreshHolder(true));
        // Null data: the list starts empty until the first page arrives.
        courseAdapter = new BaseQuickAdapter<PublicEntity.CourseBean, BaseViewHolder>(R.layout.item_my_course, null) {
            @Override
            protected void convert(BaseViewHolder helper, PublicEntity.CourseBean item) {
                SimpleDraweeView image = helper.getView(R.id.item_my_course_img);
                // Every link from getImageMap to getLarge must be non-null for the row to bind.
                image.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getImageMap().getMobileUrlMap().getLarge()));
                helper.setText(R.id.item_my_course_name, item.getCourseName());
            }
        };
        courseAdapter.setOnItemClickListener(this);
        myCourseRec.setLayoutManager(new LinearLayoutManager(getActivity()));
        myCourseRec.setAdapter(courseAdapter);
        recommendAdapter = new RecommendCourselAdapter(getActivity(), R.layout.item_my_course_recommend, null);
        // Shares this fragment's onItemClick with the course list.
        recommendAdapter.setOnItemClickListener(this);
        myCourseRecommendRec.setLayoutManager(new LinearLayoutManager(getActivity()));
        myCourseRecommendRec.setAdapter(recommendAdapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Attached before the first load so the presenter has a view to report to.
        presenter.attachView(this, getActivity());
        showLoadingView();
        load(1);
    }

    /** Logged in or out elsewhere: the list is someone else's now. */
    @Override
    public void updateEvent() {
        super.updateEvent();
        isLoadMore = true;
        // Page 1 again, so setNewData replaces the old account's rows.
        load(1);
    }

    private void load(int page) {
        currentPage = page;
        presenter.getMyCourseList(String.valueOf(page));
    }

    @Override
    public void showDataSuccess(MyCourseEntity entity) {
        myCourseRecommendLayout.setVisibility(View.GONE);
        myCourseRefresh.setVisibility(View.VISIBLE);
        // Example: a refresh calls load(1), so currentPage is 1 and the rows are replaced; with
        // page 2 shown, load-more calls load(3) and the rows are appended.
        if (currentPage == 1) {
            courseAdapter.setNewData(entity.getEntity().getList());
        } else {
            courseAdapter.addData(entity.getEntity().getList());
        }
        // Both are ended because the request may have come from a pull-down or from load-more.
        myCourseRefresh.endRefreshing();
        myCourseRefresh.endLoadingMore();
    }

    /** Constant.REQ_RECOMMEND: I have no course, so courses are recommended. */
    @Override
    public void showDataError(String msg) {
        myCourseRefresh.endRefreshing();
        myCourseRefresh.endLoadingMore();
        // This message is not a failure to show: it hides the list, shows the panel and asks for
        // its contents.
        if (Constant.REQ_RECOMMEND.equals(msg)) {
            myCourseRefresh.setVisibility(View.GONE);
            myCourseRecommendLayout.setVisibility(View.VISIBLE);
            presenter.getRecommendCourseList();
        } else {
            showShortToast(msg);
        }
    }

    @Override
    public void recommendCourseEntity(RecommendEntity recommendEntity) {
        // Needs both success and an entity; otherwise the server message is shown and the panel
        // keeps its rows.
        if (recommendEntity.isSuccess() && recommendEntity.getEntity() != null) {
            recommendAdapter.setNewData(recommendEntity.getEntity().getCourseMapList());
        } else {
            showShortToast(recommendEntity.getMessage());
        }
    }

    /** The last page has come. */
    @Override
    public void applyResult() {
        isLoadMore = false;
        myCourseRefresh.endRefreshing();
        myCourseRefresh.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isLoadMore = true;
        load(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout no more data is coming, so no loading-more state is
        // shown.
        if (!isLoadMore) {
            return false;
        }
        // Example: with page 2 shown, currentPage is 2 and this asks for page 3.
        load(currentPage + 1);
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items from either list are read as PublicEntity.CourseBean.
        PublicEntity.CourseBean course = (PublicEntity.CourseBean) adapter.getItem(position);
        Bundle bundle = new Bundle();
        // The detail page receives id, type key, large image path and name under these keys.
        bundle.putInt(Constant.COURSEID, course.getId());
        bundle.putString(Constant.COURSE_TYPE_KEY, course.getCourseTypeKey());
        bundle.putString(Constant.COURSE_IMG_KEY, course.getImageMap().getMobileUrlMap().getLarge());
        bundle.putString(Constant.COURSE_NAME, course.getCourseName());
        startActivity(CourseDetailActivity.class, bundle);
    }

    @Override
    protected void doRetry() {
        // Reloads page 1 but leaves isLoadMore as it was.
        load(1);
    }

    @Override
    public void setAdapter() {
    }
}
