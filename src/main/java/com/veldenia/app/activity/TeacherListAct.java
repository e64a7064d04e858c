/*
 * Shows a paged list of teachers in a RecyclerView with pull-to-refresh and load-more from
 * BGARefreshLayout. initData sets up the list, adapter and refresh delegate and asks
 * ChooseLessonExperFragmentPresenter for page 1; results come back through showDataSuccess,
 * showDataError or applyResult. currentPage and isLoadMore are shared between the refresh
 * callbacks and those results: a refresh goes back to page 1, load-more steps forward, and a
 * failed page is stepped back. Item taps open the teacher detail, and a child tap opens either the
 * detail or, for a signed-in user, the question screen.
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
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldenia.app.R;
import com.veldenia.app.adapter.ChooseLessonExperAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.ChooseLessonExperFragmentContract;
import com.veldenia.app.entity.ExperListEntity;
import com.veldenia.app.presenter.ChooseLessonExperFragmentPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.RefreshUtil;

import java.util.ArrayList;
import java.util.List;

public class TeacherListAct extends BaseActivity<ChooseLessonExperFragmentPresenter, ExperListEntity>
        implements ChooseLessonExperFragmentContract.View, BGARefreshLayout.BGARefreshLayoutDelegate,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.chexper_rec)
    RecyclerView chexperRec;
    @BindView(R.id.chooselesson_exper_refresh)
    BGARefreshLayout chooselessonExperRefresh;
    @BindView(R.id.toolbar_public_back)
    ImageView back;
    @BindView(R.id.toolbar_public_title)
    TextView title;
    @BindView(R.id.title_lin)
    LinearLayout title_lin;
    private BGAMeiTuanRefreshViewHolder refreshHolder;
    private List<ExperListEntity.EntityBean.ListBean> datasEntityList;
    private ChooseLessonExperAdapter adapter;
    /**
     * The page last requested; 1 means the adapter's data is replaced rather than appended to.
     */
    private int currentPage = 1;
    private ChooseLessonExperFragmentPresenter chooseLessonExperFragmentPresenter;
    /**
     * Set by applyResult and cleared by a pull-to-refresh; while it is true, load-more is refused.
     */
    private boolean isLoadMore;


    @Override
    public void applyResult() {
        // Blocks further load-more until the next refresh, then stops both spinners.
        isLoadMore = true;
        chooselessonExperRefresh.endRefreshing();
        chooselessonExperRefresh.endLoadingMore();
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.chooselesson_exper_stateView);
    }

    @Override
    protected void initData() {
        title_lin.setVisibility(View.VISIBLE);
        title.setText("业内名师");
        //把view给p层,
        chooseLessonExperFragmentPresenter.attachView(this, this);
        //连接rv的组件;
        chexperRec.setHasFixedSize(true);
        chexperRec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        refreshHolder = RefreshUtil.getRefreshHolder(true);
        chooselessonExperRefresh.setRefreshViewHolder(refreshHolder);
        chooselessonExperRefresh.setDelegate(this);
        // The adapter is built over this list, so it is created here only if it does not exist
        // yet.
        if (datasEntityList == null) {
            datasEntityList = new ArrayList<>();
        }
        adapter = new ChooseLessonExperAdapter(R.layout.item_chooselesson_exper, datasEntityList, this);

        adapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        adapter.isFirstOnly(true);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        chexperRec.setAdapter(adapter);
        //加载数据
        chooseLessonExperFragmentPresenter.getExperListData(String.valueOf(currentPage));
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public ChooseLessonExperFragmentPresenter getPresenter() {
        chooseLessonExperFragmentPresenter = new ChooseLessonExperFragmentPresenter(this);
        return chooseLessonExperFragmentPresenter;
    }

    @Override
    public void showDataSuccess(ExperListEntity entity) {
        // Page 1, from initData or a refresh, replaces the list; later pages, e.g. page 2 after
        // one load-more, are appended.
        if (currentPage == 1) {
            adapter.setNewData(entity.getEntity().getList());
        } else {
            adapter.addData(entity.getEntity().getList());
        }
        //网络请求结束,结束刷新和加载更多
        chooselessonExperRefresh.endRefreshing();
        chooselessonExperRefresh.endLoadingMore();


    }

    @Override
    public void showDataError(String msg) {
        // A failed load-more gives its page back, so the next attempt asks for the same page.
        if (currentPage > 1) {
            currentPage--;
        }
        // Both spinners are stopped because the failure may answer either a refresh or a
        // load-more.
        chooselessonExperRefresh.endRefreshing();
        chooselessonExperRefresh.endLoadingMore();

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh restarts from page 1 and reopens the load-more that applyResult may have
        // blocked.
        currentPage = 1;
        chooseLessonExperFragmentPresenter.getExperListData(String.valueOf(currentPage));
        isLoadMore = false;

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout not to enter the loading-more state, as after
        // applyResult.
        if (isLoadMore) {
            return false;
        }
        // The page is advanced before the request; showDataError steps it back on failure, e.g. 2
        // becomes 3, fails, and returns to 2.
        currentPage++;
        chooseLessonExperFragmentPresenter.getExperListData(String.valueOf(currentPage));
        return true;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        ExperListEntity.EntityBean.ListBean listBean = (ExperListEntity.EntityBean.ListBean) adapter.getItem(i);
        // isQuestion 0 goes straight to the detail; any other value needs a signed-in user and
        // opens PutQuestionActivity with the flag and the teacher id.
        if (listBean.getIsQuestion() == 0) {
            moveToDetail(listBean);
        } else {
            //检查是否登录
            if (checkLogin()) {
                // checkLogin has already opened LoginActivity when it returns true, so nothing
                // else happens here.
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.IS_QUESTION, listBean.getIsQuestion());
            bundle.putInt(Constant.TEACHERID_KEY, listBean.getId());
            startActivity(PutQuestionActivity.class, bundle);
        }
    }

    //点击条目进入详情
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        moveToDetail((ExperListEntity.EntityBean.ListBean) adapter.getItem(position));
    }

    //传递到详情
    private void moveToDetail(ExperListEntity.EntityBean.ListBean listBean) {
        Bundle bundle = new Bundle();
        //传递一个去查看专家详情的标示
        bundle.putSerializable("teacherBean", listBean);
        bundle.putInt(Constant.TEACHERID_KEY, listBean.getId());
        bundle.putInt(Constant.IS_QUESTION, listBean.getIsQuestion());
        startActivity(ExpertDetailActivity.class, bundle);
    }

    //检查用户是否登录
    private boolean checkLogin() {
        // localUserId and bundleHere are inherited; USERDEFAULTID means nobody is signed in.
        if (localUserId == Constant.USERDEFAULTID) {
            //没有登录,带着bundle过去
            startActivity(LoginActivity.class, bundleHere);
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_chooselesson_exper;
    }

    @OnClick(R.id.toolbar_public_back)
    public void onViewClicked() {
        finish();
    }
}
