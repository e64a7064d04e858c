/*
 * Shows the paged list of all classes in a pull-to-refresh list, loads pages through a presenter,
 * and opens a class's detail screen when a logged-in user taps it. initView creates the backing
 * list and the refresh header. initData registers for EventBus, attaches the presenter, builds the
 * adapter around that list and asks for page 1. Pull-to-refresh, updateEvent and getNewData reset
 * currentPage to 1, while load-more advances it. The presenter's callbacks then replace the list
 * for page 1 or append to it for later pages, and stop both refresh indicators.
 */
package com.veldenia.app.community.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldenia.app.R;
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.activity.MainActivity;
import com.veldenia.app.adapter.ClassAllListAdapter;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.community.ClassDetailsActivity;
import com.veldenia.app.contract.ClassAllListContract;
import com.veldenia.app.entity.ClassAllEntity;
import com.veldenia.app.entity.TopicCommentEntity;
import com.veldenia.app.presenter.ClassAllListPresenter;
import com.veldenia.app.util.BundleFactory;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;
import com.veldenia.app.util.RefreshUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassAllListFragment extends BaseFragment<ClassAllListPresenter, ClassAllEntity>
        implements ClassAllListContract.View, BaseQuickAdapter.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.class_all_list)
    RecyclerView classAllListView;
    @BindView(R.id.class_all_refresh)
    BGARefreshLayout classAllRefresh;

    private List<ClassAllEntity.EntityBean.ListBean> classList;
    private ClassAllListAdapter adapter;
    private ClassAllListPresenter presenter;
    private BGAMeiTuanRefreshViewHolder refreshHolder;

    private int currentPage = 1;

    /**
     * One shared fragment for the whole process: getInstance creates it on the first call and
     * returns the same object on every later call.
     */
    private static ClassAllListFragment instance;

    public static ClassAllListFragment getInstance() {
        synchronized (ClassAllListFragment.class) {
            if (instance == null) {
                instance = new ClassAllListFragment();
            }
        }
        return instance;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_class_all_list;
    }

    @Override
    protected int injectTarget() {
        return R.id.class_all_refresh;
    }

    @Override
    public ClassAllListPresenter getPresenter() {
        // This is the only place presenter is set, so initData, which calls attachView on it,
        // depends on this running first.
        presenter = new ClassAllListPresenter(getActivity());
        return presenter;
    }

    @Override
    protected void initView() {
        // Created here and handed to the adapter in initData, so initView has to run before
        // initData.
        classList = new ArrayList<>();
        classAllRefresh.setDelegate(this);
        refreshHolder = RefreshUtil.getRefreshHolder(true);
        classAllRefresh.setRefreshViewHolder(refreshHolder);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter.attachView(this, getActivity());
        showLoadingView();
        adapter = new ClassAllListAdapter(R.layout.item_class_all_list, classList);
        adapter.setOnItemClickListener(this);
        adapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        classAllListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        classAllListView.setAdapter(adapter);
        getNewData(null);
    }

    @Override
    public void setAdapter() {

    }

    private void getNewData(String city) {
        currentPage = 1;
        presenter.getClassAllList(city, currentPage);
    }

    @Override
    public void showDataError(String message) {
        // A refused load-more asks for the same page again next time.
        if (classAllRefresh.isLoadingMore() && currentPage > 1) {
            // Example: a failed request for page 3 puts currentPage back to 2. Only a load-more in
            // progress is rolled back, and the page never drops below 1.
            currentPage--;
        }
        // A message equal to the logout string opens the host's logout dialog instead of a toast;
        // the cast requires the fragment to sit inside MainActivity.
        if (getResources().getString(R.string.logout).equals(message)) {
            ((MainActivity) getActivity()).showLogoutDialog();
        } else {
            showShortToast(message);
        }
    }

    @Override
    public void showDataSuccess(ClassAllEntity entity) {
        // Page 1 replaces the whole list and any later page appends to it. Both end calls follow
        // because the result may answer either a pull or a load-more.
        if (currentPage == 1) {
            adapter.setNewData(entity.getEntity().getList());
        } else {
            adapter.addData(entity.getEntity().getList());
        }
        classAllRefresh.endRefreshing();
        classAllRefresh.endLoadingMore();
    }

    @Override
    public void applyResult() {
        classAllRefresh.endRefreshing();
        classAllRefresh.endLoadingMore();
    }

    @Override
    protected void doRetry() {
        // Asks again for whatever page currentPage holds, with no city filter.
        presenter.getClassAllList(null, currentPage);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A stored user id other than the default counts as logged in; any other user is sent to
        // the login screen instead.
        if (PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY) != Constant.USERDEFAULTID) {
            // Passes the tapped class's id as a string, along with its name and its small mobile
            // image URL, to the detail screen.
            Bundle bundle2 = BundleFactory.builder().putData(Constant.CLASS_ID_KEY, String.valueOf(((ClassAllEntity.EntityBean.ListBean) adapter.getItem(position)).getId()))
                    .putData(Constant.CLASS_NAME, ((ClassAllEntity.EntityBean.ListBean) adapter.getItem(position)).getName())
                    .putData(Constant.USER_HEAD_URL, ((ClassAllEntity.EntityBean.ListBean) adapter.getItem(position)).getImageMap().getMobileUrlMap().getSmall())
                    .end();
            startActivity(ClassDetailsActivity.class, bundle2);
        } else {
            startActivity(LoginActivity.class, bundleHere);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        presenter.getClassAllList(null, currentPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout not to enter its loading-more state; isLoadMore
        // is read from the presenter.
        if (!presenter.isLoadMore) {
            return false;
        }
        // Example: on page 2 this requests page 3, and showDataError steps currentPage back if
        // that request fails.
        currentPage = currentPage + 1;
        presenter.getClassAllList(null, currentPage);
        return true;
    }

    @Override
    public void onAddClassSuccess(TopicCommentEntity entity) {
        showShortToast(entity.getMessage());
    }

    @Override
    public void unRegisterSomething() {
        // Checked so that it pairs with the conditional register in initData.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        refreshHolder = null;
    }

    @Override
    public void updateEvent() {
        // Reloads from the first page, so showDataSuccess replaces the list rather than appending
        // to it.
        currentPage = 1;
        presenter.getClassAllList(null, currentPage);
    }

}
