/*
 * Shows a paged list of live lessons for one calendar day and lets the user reserve or enter them.
 * The day comes first from the intent and later from calendar selections. Each selection or reload
 * resets to page 1 and asks the presenter for that day, while scrolling to the end requests the
 * next page. The presenter answers through showDataSuccess, which replaces the list on page 1 and
 * appends otherwise, or through applyResult, which ends load-more. A row click acts on the item's
 * play status, and a successful reservation reloads the list.
 */
package com.veldenia.app.activity;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.live.ui.activity.LiveRoomActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.veldenia.app.R;
import com.veldenia.app.adapter.HistoryLiveAdapter;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.contract.HistoryLiveListContract;
import com.veldenia.app.entity.FreeLiveEntity;
import com.veldenia.app.entity.PublicEntity;
import com.veldenia.app.presenter.HistoryLiveListPresenter;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;

/**
 * 历史直播列表
 */

public class HistoryLiveActivity extends BaseActivity<HistoryLiveListPresenter, FreeLiveEntity> implements HistoryLiveListContract.View, BaseQuickAdapter.OnItemClickListener, LiveSDKWithUI.LiveSDKEnterRoomListener {

    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.history_recyclerview)
    RecyclerView historyRecyclerview;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;

    /**
     * Assigned only in getPresenter; every call below uses it without a null check.
     */
    private HistoryLiveListPresenter presenter;
    private HistoryLiveAdapter adapter;
    /**
     * Pages start at 1, are reset to 1 for a new day or a reload, and are raised by load-more. The
     * value decides whether showDataSuccess replaces the list or appends to it.
     */
    private int currentPage = 1;
    private int mYear, mDay, mMonth;

    @Override
    public HistoryLiveListPresenter getPresenter() {
        presenter = new HistoryLiveListPresenter(this);
        return presenter;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.history_state_view);
    }

    @Override
    protected void reloadActivity() {
        currentPage = 1;
        // Arguments go in the order year, day, month, the same as in the other two requests.
        presenter.getHistoryList(String.valueOf(mYear), String.valueOf(mDay), String.valueOf(mMonth), String.valueOf(currentPage));
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void initView() {

        // On Lollipop and later, the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 透明状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void initData() {
        presenter.attachView(this, this);
        // The adapter starts with no data, so the empty view shows until the first page arrives.
        adapter = new HistoryLiveAdapter(R.layout.item_history_live, null);
        historyRecyclerview.setHasFixedSize(true);
        historyRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(this);
        // A child click reserves the row's item, sending its id as a string.
        adapter.setOnItemChildClickListener((a, v, position) ->
                presenter.reservation(String.valueOf(((FreeLiveEntity.EntityBean.ListBean) a.getItem(position)).getId())));
        adapter.setOnLoadMoreListener(() -> {
            // The page is raised before the request: after page 1, reaching the end asks for page
            // 2, and because currentPage is no longer 1 the result is appended.
            currentPage++;
            presenter.getHistoryList(String.valueOf(mYear), String.valueOf(mDay), String.valueOf(mMonth), String.valueOf(currentPage));
        }, historyRecyclerview);
        adapter.openLoadAnimation(Constant.GLOPBALLANIMA);
        adapter.setEmptyView(View.inflate(this, R.layout.base_empty, null));
        historyRecyclerview.setAdapter(adapter);
        // Each extra defaults to 0 when absent, and those zeros go into scrollToCalendar and later
        // requests.
        mYear = getIntent().getIntExtra("Year", 0);
        mDay = getIntent().getIntExtra("Day", 0);
        mMonth = getIntent().getIntExtra("Month", 0);
        // scrollToCalendar takes year, month, day, unlike the presenter's year, day, month order.
        calendarView.scrollToCalendar(mYear, mMonth, mDay);
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                mYear = calendar.getYear();
                mMonth = calendar.getMonth();
                mDay = calendar.getDay();
                // Resetting to page 1 makes the new day's result replace the list instead of being
                // appended to the old day's items.
                currentPage = 1;
                presenter.getHistoryList(String.valueOf(mYear),String.valueOf(mDay),String.valueOf(mMonth),String.valueOf(currentPage));
            }
        });
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(FreeLiveEntity freeLiveEntity) {
        if (currentPage == 1) {
            adapter.setNewData(freeLiveEntity.getEntity().getList());
        } else {
            adapter.addData(freeLiveEntity.getEntity().getList());
        }
        // The load-more footer is closed only when a load-more was in progress, so page-1 results
        // leave it untouched.
        if (adapter.isLoading()) {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void applyResult() {
        // Marks the end of paging, but only while a load-more is pending.
        if (adapter.isLoading()) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showReservationSuccess(PublicEntity publicEntity) {
        showShortToast(publicEntity.getMessage());
        // Reloading from page 1 fetches the list again so the reserved item's new state is shown.
        reloadActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_live;
    }

    /**
     * 列表点击事件
     */

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FreeLiveEntity.EntityBean.ListBean listBean = (FreeLiveEntity.EntityBean.ListBean) adapter.getItem(position);
        // Status 1 enters the room at once. Status 2 only reports that the user is signed up and
        // waiting. Status 3 enters for a replay unless getReplay is 1, which reports that there is
        // no replay. Other statuses do nothing. The user name comes from preferences, with
        // "Android用户" used when it is empty.
        if (listBean.getPlayStatus() == 1) {
            LiveSDKWithUI.enterRoom(this, listBean.getStudentCode(), TextUtils.isEmpty(PreferencesUtils.getString(this, Constant.USER_NAME)) ? "Android用户" : PreferencesUtils.getString(this, Constant.USER_NAME), this);
        } else if (listBean.getPlayStatus() == 2) {
            showShortToast("已报名，等待直播开始");
        } else if (listBean.getPlayStatus() == 3) {
            if (listBean.getReplay() == 1) {
                showShortToast("暂无回放");

            } else {
                // Only the replay path turns off the tech-support display before entering the
                // room.
                LiveRoomActivity.setShouldShowTechSupport(false);
                LiveSDKWithUI.enterRoom(HistoryLiveActivity.this, listBean.getStudentCode(), TextUtils.isEmpty(PreferencesUtils.getString(HistoryLiveActivity.this, Constant.USER_NAME)) ? "Android用户" : PreferencesUtils.getString(HistoryLiveActivity.this, Constant.USER_NAME), HistoryLiveActivity.this);
            }
        }
    }

    @Override
    public void onError(String msg) {
        showShortToast(msg);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
