/*
 * Hosts the study screen: a tab strip over a ViewPager with three child fragments, and a week
 * calendar shown only on the third tab. initView pushes the content below the status bar, wires up
 * the calendar and the tabs, and listens for page changes. onPageSelected and the sticky EventBus
 * handler apply the same background and calendar visibility for each page. initData registers with
 * EventBus once, so a sticky Message posted earlier is delivered when it registers.
 * unRegisterSomething removes all sticky events before unregistering.
 */
package com.veldenia.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.veldenia.app.R;
import com.veldenia.app.activity.HistoryLiveActivity;
import com.veldenia.app.adapter.StudyTabFragmentAdapter;
import com.veldenia.app.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import noman.weekcalendar.WeekCalendar;
import noman.weekcalendar.listener.OnDateClickListener;
import noman.weekcalendar.listener.OnWeekChangeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * 学习
 */
public class StudyFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * One shared instance, created on the first call to getInstance and not reset anywhere here.
     */
    private static StudyFragment instance;
    @BindView(R.id.weekCalendar)
    WeekCalendar weekCalendar;
    @BindView(R.id.week_rl)
    LinearLayout weekRl;
    @BindView(R.id.ll_studyfragment)
    LinearLayout ll_studyfragment;
    @BindView(R.id.ll_studyfragment_outer)
    LinearLayout ll_studyfragment_outer;
    private SimpleDateFormat dateFormater;
    boolean isAnimating = false;
    private int weekCalendarHeight = 0;
    private boolean isFirstAni;
    private int weekRlMeasuredHeightheight;
    private LinearLayout.LayoutParams params;
    @BindView(R.id.study_tablayout)
    SlidingTabLayout studyTablayout;
    @BindView(R.id.study_viewpager)
    ViewPager studyViewpager;
    private List<String> titleNameList;
    private List<Fragment> fmList;
    private StudyTabFragmentAdapter studyTabFragmentAdapter;

    /**
     * 获取本类的唯一实例
     */
    public static StudyFragment getInstance() {
        // The check and the creation happen under the class lock, so two threads cannot create two
        // instances.
        synchronized (StudyFragment.class) {
            if (instance == null) {
                instance = new StudyFragment();
            }
        }
        return instance;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_study;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initView() {
        ll_studyfragment_outer.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_studyfragment.getLayoutParams();
        // The top margin equals the status bar height, so the content starts below it. The cast
        // drops any fraction of a pixel.
        layoutParams.topMargin = (int) getStatusBarHeight();
        ll_studyfragment.setLayoutParams(layoutParams);
        dateFormater = new SimpleDateFormat("yyyy-MM-dd");
        initWeekCalender();
        initTablayout();
        studyViewpager.addOnPageChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //注册订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void showDataSuccess(Object object) {

    }

    @Override
    public void showDataError(String msg) {

    }

    @Override
    protected void doRetry() {

    }

    @Override
    public void applyResult() {

    }

    private void initTablayout() {

        String[] titles = getActivity().getResources().getStringArray(R.array.studyTopTab);
        titleNameList = new ArrayList<>();
        // Titles are taken in the order 0, 2, 1 so they line up with the fragment order below. The
        // array must hold at least three entries.
        titleNameList.add(titles[0]);
        titleNameList.add(titles[2]);
        titleNameList.add(titles[1]);
        fmList = new ArrayList<>();
        fmList.add(new MyCourseFragment());
        fmList.add(new DownloadFragment());
        fmList.add(new FreeLiveFragment());
        // The adapter is built only on the first call; later calls reuse it with the lists it was
        // first given.
        if (studyTabFragmentAdapter == null) {
            studyTabFragmentAdapter = new StudyTabFragmentAdapter(getChildFragmentManager(), fmList, titleNameList);
        }
        studyViewpager.setAdapter(studyTabFragmentAdapter);
        // setViewPager reads the pager's adapter, so the adapter has to be set first.
        studyTablayout.setViewPager(studyViewpager);
    }


    private void initWeekCalender() {
        weekCalendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(DateTime dateTime) {
                Intent intent = new Intent();
                intent.putExtra("Year", dateTime.getYear());
                // Joda months run from 1, so Month is 1 to 12 and Day is the day of the month.
                intent.putExtra("Month", dateTime.getMonthOfYear());
                intent.putExtra("Day", dateTime.getDayOfMonth());
                intent.setClass(getActivity(), HistoryLiveActivity.class);
                startActivity(intent);
            }
        });

        weekCalendar.setOnWeekChangeListener(new OnWeekChangeListener() {
            @Override
            public void onWeekChange(DateTime dateTime, boolean forward) {
                // A week change is only logged.
                Log.i("zqweek", " Forward: " + forward);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Tabs 0 and 1 use a white background and hide the calendar. Tab 2 shows the freelive_bg
        // background and the calendar. Any other index changes nothing.
        switch (position) {
            case 0:
                ll_studyfragment_outer.setBackgroundColor(Color.WHITE);
                weekRl.setVisibility(View.GONE);
                break;
            case 1:
                ll_studyfragment_outer.setBackgroundColor(Color.WHITE);
                weekRl.setVisibility(View.GONE);
                break;
            case 2:
                ll_studyfragment_outer.setBackgroundResource(R.drawable.freelive_bg);
                weekRl.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 粘性事件
     *
     * @param message
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShowPageEvent(Message message) {
        if (message.what == 111) {  //切换过来默认是第一个界面
            // The Handler is created on the main thread, because this subscriber runs in MAIN
            // mode. The tab switch happens 300 ms later.
            new Handler().postDelayed(() -> {
                studyViewpager.setCurrentItem(0);
            }, 300);
        } else if (message.what == 105 && studyViewpager != null) {  //按当前页刷新背景和周历显示
            switch (studyViewpager.getCurrentItem()) {
                case 0:
                    ll_studyfragment_outer.setBackgroundColor(Color.WHITE);
                    weekRl.setVisibility(View.GONE);
                    break;
                case 1:
                    ll_studyfragment_outer.setBackgroundColor(Color.WHITE);
                    weekRl.setVisibility(View.GONE);
                    break;
                case 2:
                    ll_studyfragment_outer.setBackgroundResource(R.drawable.freelive_bg);
                    weekRl.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void unRegisterSomething() {
        if (EventBus.getDefault().isRegistered(this)) {
            // Clears every sticky event, not only Message ones, so none is delivered again when
            // the fragment next registers.
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(this);
        }
    }
}
