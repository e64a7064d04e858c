/*
 * Pages through today's free lives, requested by the year, day and month of the device clock, and
 * acts on a tap according to play status. load records the page before asking the presenter.
 * showDataSuccess replaces the list for page 1 or appends for later pages, and ends the adapter's
 * load-more spinner; applyResult marks the list as ended. Tapping a status-1 live enters its room,
 * status 2 books it for a logged-in user, and status 3 enters the replay when replay equals 2.
 */
package com.veldenia.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.live.ui.activity.LiveRoomActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldenia.app.R;
import com.veldenia.app.activity.LoginActivity;
import com.veldenia.app.adapter.HistoryLiveAdapter;
import com.veldenia.app.base.BaseFragment;
import com.veldenia.app.contract.HistoryLiveListContract;
import com.veldenia.app.entity.FreeLiveEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.presenter.HistoryLiveListPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;

import java.util.Calendar;

/**
 * 免费直播: today's free lives, page by page. A live on now opens its room, a coming one is booked,
 * an ended one opens its replay when it has one.
 */
public class FreeLiveFragment extends BaseFragment<HistoryLiveListPresenter, FreeLiveEntity> implements HistoryLiveListContract.View,
        BaseQuickAdapter.OnItemClickListener, LiveSDKWithUI.LiveSDKEnterRoomListener {

    @BindView(R.id.free_live_rec)
    RecyclerView freeLiveRec;

    private HistoryLiveListPresenter presenter;
    private HistoryLiveAdapter adapter;
    /**
     * The page last requested; showDataSuccess reads it to choose between replacing and appending,
     * so load sets it before the request goes out.
     */
    private int currentPage = 1;

    @Override
    public HistoryLiveListPresenter getPresenter() {
        presenter = new HistoryLiveListPresenter(getActivity());
        return presenter;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_free_live;
    }

    @Override
    protected int injectTarget() {
        return R.id.free_live_stateView;
    }

    @Override
    protected void initView() {
        adapter = new HistoryLiveAdapter(R.layout.item_history_live, null);
        adapter.setOnItemClickListener(this);
        // Reaching the end of the list requests the next page, for example page 3 after page 2.
        adapter.setOnLoadMoreListener(() -> load(currentPage + 1), freeLiveRec);
        adapter.setEmptyView(View.inflate(getActivity(), R.layout.base_empty, null));
        freeLiveRec.setLayoutManager(new LinearLayoutManager(getActivity()));
        freeLiveRec.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.attachView(this, getActivity());
        load(1);
    }

    private void load(int page) {
        currentPage = page;
        Calendar today = Calendar.getInstance();
        // Calendar months count from 0, so 1 is added; the arguments go in the order year, day,
        // then month.
        presenter.getHistoryList(String.valueOf(today.get(Calendar.YEAR)), String.valueOf(today.get(Calendar.DAY_OF_MONTH)),
                String.valueOf(today.get(Calendar.MONTH) + 1), String.valueOf(page));
    }

    @Override
    public void showDataSuccess(FreeLiveEntity freeLiveEntity) {
        if (currentPage == 1) {
            adapter.setNewData(freeLiveEntity.getEntity().getList());
        } else {
            adapter.addData(freeLiveEntity.getEntity().getList());
        }
        if (adapter.isLoading()) {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    /** The last page has come. */
    @Override
    public void applyResult() {
        // Acts only when a load-more is pending, so a last page that arrives as page 1 leaves the
        // adapter as it is.
        if (adapter.isLoading()) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showReservationSuccess(PublicEntity publicEntity) {
        showShortToast(publicEntity.getMessage());
        // Reloads from page 1 so the list is fetched afresh after booking; this also drops any
        // pages loaded beyond the first.
        load(1);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FreeLiveEntity.EntityBean.ListBean live = (FreeLiveEntity.EntityBean.ListBean) adapter.getItem(position);
        String userName = PreferencesUtils.getString(getActivity(), Constant.USER_NAME);
        // An empty stored name is replaced with a fixed default before entering a room.
        userName = TextUtils.isEmpty(userName) ? "Android用户" : userName;
        if (live.getPlayStatus() == 1) {
            LiveSDKWithUI.enterRoom(getActivity(), live.getStudentCode(), userName, this);
        } else if (live.getPlayStatus() == 2) {
            if (live.isReservation()) {
                showShortToast("已报名，等待直播开始");
            } else if (localUserId == Constant.USERDEFAULTID) {
                startActivity(LoginActivity.class, bundleHere);
            } else {
                presenter.reservation(String.valueOf(live.getId()));
            }
        } else if (live.getPlayStatus() == 3) {
            if (live.getReplay() == 2) {
                // A replay uses the same enterRoom call, after turning off the room's tech support
                // option.
                LiveRoomActivity.setShouldShowTechSupport(false);
                LiveSDKWithUI.enterRoom(getActivity(), live.getStudentCode(), userName, this);
            } else {
                showShortToast("暂无回放");
            }
        }
    }

    @Override
    public void onError(String msg) {
        showShortToast(msg);
    }

    @Override
    protected void doRetry() {
        // A retry starts over at page 1.
        load(1);
    }

    @Override
    public void setAdapter() {
    }
}
