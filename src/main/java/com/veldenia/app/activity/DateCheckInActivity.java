/*
 * Builds this month's grid once from the device calendar, asks the presenter for the checked-in
 * days of that year and month, and colours those days. Checking in goes through the presenter.
 * applyResult then reloads the month, and showDataSuccess redraws the grid and disables the button
 * when today is in the list. today is fixed when the activity is created, so the month shown does
 * not roll over while the screen stays open.
 */
package com.veldenia.app.activity;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldenia.app.R;
import com.veldenia.app.base.BaseActivity;
import com.veldenia.app.entity.BaseBean;
import com.veldenia.app.presenter.DateCheckInPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Daily check-in: this month's calendar with the checked-in days marked, and checking in today.
 */
public class DateCheckInActivity extends BaseActivity<DateCheckInPresenter, BaseBean<List<Integer>>> {

    private DateCheckInPresenter dateCheckInPresenter;
    /**
     * Captured once; the month label, the grid and every request use this instant.
     */
    private final Calendar today = Calendar.getInstance();
    /**
     * Changed in place from server data; the adapter reads it on each bind, so
     * notifyDataSetChanged is enough to recolour the grid.
     */
    private final List<Integer> checkedDays = new ArrayList<>();
    private BaseQuickAdapter<Integer, BaseViewHolder> dayAdapter;
    private TextView checkInBtn;

    @Override
    public DateCheckInPresenter getPresenter() {
        dateCheckInPresenter = new DateCheckInPresenter(this);
        return dateCheckInPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_date_check_in;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.check_in_stateView);
    }

    @Override
    protected void initView() {
        dateCheckInPresenter.attachView(this, this);
        findViewById(R.id.check_in_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.check_in_month)).setText(
                today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月");
        // Blank cells (0) before the 1st put each day under its weekday, Sunday first.
        List<Integer> days = new ArrayList<>();
        Calendar first = (Calendar) today.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar.SUNDAY is 1, so a month starting on a Wednesday (4) gets three blank cells.
        for (int i = Calendar.SUNDAY; i < first.get(Calendar.DAY_OF_WEEK); i++) {
            days.add(0);
        }
        // getActualMaximum gives the real length of this month, 28 to 31, e.g. 29 for a leap-year
        // February.
        for (int day = 1; day <= today.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            days.add(day);
        }
        dayAdapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_check_in_day, days) {
            @Override
            protected void convert(BaseViewHolder helper, Integer day) {
                // Blank cells hold 0 and show empty text; checked days get the accent colour, all
                // others black.
                helper.setText(R.id.check_in_day, day == 0 ? "" : String.valueOf(day))
                        .setTextColor(R.id.check_in_day, checkedDays.contains(day) ? Color.parseColor("#00D59B") : Color.BLACK);
            }
        };
        RecyclerView dayGrid = findViewById(R.id.check_in_days);
        // Seven columns line up with the weekday padding built above.
        dayGrid.setLayoutManager(new GridLayoutManager(this, 7));
        dayGrid.setAdapter(dayAdapter);
        checkInBtn = findViewById(R.id.check_in_btn);
        checkInBtn.setOnClickListener(v -> dateCheckInPresenter.dateCheckIn());
    }

    @Override
    protected void initData() {
        showLoadingView();
        reloadActivity();
    }

    @Override
    protected void reloadActivity() {
        // Calendar.MONTH is 0-based, so adding 1 sends 1 to 12.
        dateCheckInPresenter.getCheckInDays(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    }

    @Override
    public void showDataSuccess(BaseBean<List<Integer>> data) {
        checkedDays.clear();
        // A null entity leaves the list empty, so no day is marked and the button stays enabled.
        if (data.getEntity() != null) {
            checkedDays.addAll(data.getEntity());
        }
        dayAdapter.notifyDataSetChanged();
        boolean checkedToday = checkedDays.contains(today.get(Calendar.DAY_OF_MONTH));
        checkInBtn.setEnabled(!checkedToday);
        checkInBtn.setText(checkedToday ? "今日已签到" : "签到");
    }

    /** Checked in: the calendar is read again. */
    @Override
    public void applyResult() {
        showShortToast("签到成功");
        // Reloads instead of adding today locally, so the grid and the button reflect the server's
        // list.
        reloadActivity();
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @Override
    public void setAdapter() {

    }
}
