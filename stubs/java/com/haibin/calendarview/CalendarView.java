// Stand-in for haibin CalendarView's CalendarView (not served by any registry).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A month grid (weeks from Sunday) with previous/next month arrows; tapping a day selects it. */
public class CalendarView extends LinearLayout {
    private final TextView title;
    private final GridLayout grid;
    private OnCalendarSelectListener listener;
    private int year;
    private int month;
    private Calendar selected;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The library's view has no header row and changes month by swiping, whereas here the
        // arrows and title change and show the month.
        LinearLayout header = new LinearLayout(context);
        header.addView(cell("<", v -> showMonth(year, month - 1)), new LayoutParams(0, -2, 1));
        title = cell("", null);
        header.addView(title, new LayoutParams(0, -2, 3));
        header.addView(cell(">", v -> showMonth(year, month + 1)), new LayoutParams(0, -2, 1));
        addView(header);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid);
        java.util.Calendar today = java.util.Calendar.getInstance();
        selected = new Calendar(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
        showMonth(selected.getYear(), selected.getMonth());
    }

    private TextView cell(String text, OnClickListener l) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 20, 0, 20);
        tv.setOnClickListener(l);
        return tv;
    }

    /** Shows the given month (month from 1; 0 and 13 roll into the neighbouring years). */
    private void showMonth(int y, int m) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, 1);
        year = c.get(java.util.Calendar.YEAR);
        month = c.get(java.util.Calendar.MONTH) + 1;
        title.setText(year + "-" + month);
        grid.removeAllViews();
        for (String w : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            addCell(cell(w, null));
        }
        for (int i = 1; i < c.get(java.util.Calendar.DAY_OF_WEEK); i++) {
            addCell(cell("", null));
        }
        for (int d = 1; d <= c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH); d++) {
            Calendar day = new Calendar(year, month, d);
            TextView tv = cell(String.valueOf(d), v -> select(day, true));
            if (year == selected.getYear() && month == selected.getMonth() && d == selected.getDay()) {
                tv.setBackgroundColor(Color.LTGRAY);
            }
            addCell(tv);
        }
    }

    private void addCell(TextView tv) {
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        lp.width = 0;
        grid.addView(tv, lp);
    }

    private void select(Calendar day, boolean isClick) {
        selected = day;
        showMonth(day.getYear(), day.getMonth());
        if (listener != null) {
            listener.onCalendarSelect(day, isClick);
        }
    }

    /** Shows and selects the given day (month from 1); a date that does not exist is ignored. */
    public void scrollToCalendar(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // Only the date itself is checked here, whereas the library's view also ignores days
        // outside its configured year range.
        if (year > 0 && month >= 1 && month <= 12 && day >= 1 && day <= c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)) {
            select(new Calendar(year, month, day), false);
        }
    }

    /** The listener is told of the day selected now, then of each later selection. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
        // A null listener throws here, whereas the library's view stores null and returns without
        // a call.
        listener.onCalendarSelect(selected, false);
    }

    public interface OnCalendarSelectListener {
        /** For a day outside the allowed range; this grid allows every day. */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
