/*
 * Shows a paged list of teachers in a RecyclerView inside a BGARefreshLayout, with one instance
 * kept through getInstance. Pages are requested through the presenter, which answers with
 * showDataSuccess, showDataError or applyResult. currentPage and isLastPage are the state those
 * callbacks share with the refresh delegate. They decide whether a page replaces or extends the
 * list and whether loading more is allowed. A tap on a row or its button leads to the teacher's
 * detail, the login screen or the question screen.
 */
package com.veldenia.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldenia.app.R;
import com.veldenia.app.activity.ExpertDetailActivity;
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.activity.PutQuestionActivity;
import com.veldenia.app.adapter.ChooseLessonExperAdapter;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.contract.ChooseLessonExperFragmentContract;
import com.veldenia.app.entity.ExperListEntity;
import com.veldenia.app.presenter.ChooseLessonExperFragmentPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.RefreshUtil;

/**
 * 老师: the teachers, page by page (pull to refresh, load more). A teacher opens its detail page; its
 * button asks it a question (logged in) when it takes questions.
 */
public class ChooseLessonExperFragment extends BaseFragment<ChooseLessonExperFragmentPresenter, ExperListEntity>
        implements ChooseLessonExperFragmentContract.View, BGARefreshLayout.BGARefreshLayoutDelegate,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * The shared instance returned by getInstance; onDestroy clears it, so a later call builds a
     * new fragment.
     */
    private static ChooseLessonExperFragment instance;

    @BindView(R.id.chexper_rec)
    RecyclerView chexperRec;
    @BindView(R.id.chooselesson_exper_refresh)
    BGARefreshLayout chooselessonExperRefresh;

    private ChooseLessonExperFragmentPresenter presenter;
    private ChooseLessonExperAdapter adapter;
    /**
     * The page last requested; page 1 means the list is replaced rather than extended.
     */
    private int currentPage = 1;
    /** True once the last page has come. */
    private boolean isLastPage;

    /**
     * Creates the instance on the first call under the class lock; later calls return the same one
     * until it is destroyed.
     */
    public static ChooseLessonExperFragment getInstance() {
        synchronized (ChooseLessonExperFragment.class) {
            if (instance == null) {
                instance = new ChooseLessonExperFragment();
            }
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (ChooseLessonExperFragment.class) {
            // Only the current instance clears the field, so a destroyed older fragment cannot
            // drop a newer one.
            if (instance == this) {
                instance = null;
            }
        }
    }

    @Override
    public ChooseLessonExperFragmentPresenter getPresenter() {
        // Each call makes a new presenter and keeps it in the field; initData uses that field, so
        // this must have run before initData.
        presenter = new ChooseLessonExperFragmentPresenter(getActivity());
        return presenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_chooselesson_exper;
    }

    @Override
    protected int injectTarget() {
        return R.id.chooselesson_exper_stateView;
    }

    @Override
    protected void initView() {
        chooselessonExperRefresh.setRefreshViewHolder(RefreshUtil.getRefreshHolder(true));
        chooselessonExperRefresh.setDelegate(this);
        adapter = new ChooseLessonExperAdapter(R.layout.item_chooselesson_exper, null, getActivity());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        chexperRec.setLayoutManager(new LinearLayoutManager(getActivity()));
        chexperRec.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The view is attached before the first request so the callbacks have a target.
        presenter.attachView(this, getActivity());
        load(1);
    }

    private void load(int page) {
        // Set before the request so the callbacks for its answer know which page it was.
        currentPage = page;
        presenter.getExperListData(String.valueOf(page));
    }

    @Override
    public void showDataSuccess(ExperListEntity entity) {
        if (currentPage == 1) {
            adapter.setNewData(entity.getEntity().getList());
        } else {
            // Later pages are appended; both refresh indicators are stopped, whichever was
            // running.
            adapter.addData(entity.getEntity().getList());
        }
        chooselessonExperRefresh.endRefreshing();
        chooselessonExperRefresh.endLoadingMore();
    }

    @Override
    public void showDataError(String msg) {
        // Steps back after a failed later page so the next load-more asks for it again: page 3
        // failing leaves 2, and the next load-more requests 3.
        if (currentPage > 1) {
            currentPage--;
        }
        showShortToast(msg);
        chooselessonExperRefresh.endRefreshing();
        chooselessonExperRefresh.endLoadingMore();
    }

    /** The last page has come. */
    @Override
    public void applyResult() {
        // Blocks further load-more until a pull to refresh clears it.
        isLastPage = true;
        chooselessonExperRefresh.endRefreshing();
        chooselessonExperRefresh.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isLastPage = false;
        load(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (isLastPage) {
            // Returning false tells the refresh layout that nothing more is being loaded.
            return false;
        }
        load(currentPage + 1);
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        moveToDetail((ExperListEntity.EntityBean.ListBean) adapter.getItem(position));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ExperListEntity.EntityBean.ListBean teacher = (ExperListEntity.EntityBean.ListBean) adapter.getItem(position);
        // A teacher that takes no questions opens its detail page, even when its button is tapped.
        if (teacher.getIsQuestion() == 0) {
            moveToDetail(teacher);
        } else if (localUserId == Constant.USERDEFAULTID) {
            // The user is not logged in while the user id is the default one; the login screen
            // gets bundleHere.
            startActivity(LoginActivity.class, bundleHere);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.IS_QUESTION, teacher.getIsQuestion());
            bundle.putInt(Constant.TEACHERID_KEY, teacher.getId());
            startActivity(PutQuestionActivity.class, bundle);
        }
    }

    private void moveToDetail(ExperListEntity.EntityBean.ListBean teacher) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("teacherBean", teacher);
        bundle.putInt(Constant.TEACHERID_KEY, teacher.getId());
        bundle.putInt(Constant.IS_QUESTION, teacher.getIsQuestion());
        startActivity(ExpertDetailActivity.class, bundle);
    }

    @Override
    protected void doRetry() {
        load(1);
    }

    @Override
    public void setAdapter() {
    }
}
