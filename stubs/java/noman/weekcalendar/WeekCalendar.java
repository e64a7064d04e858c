// Stand-in for noman WeekCalendar (not served by any registry).
package noman.weekcalendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import noman.weekcalendar.listener.OnDateClickListener;
import noman.weekcalendar.listener.OnWeekChangeListener;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

/** One week, Monday to Sunday, between previous/next arrows; today is highlighted. */
public class WeekCalendar extends LinearLayout {
    private static final String[] NAMES = {"一", "二", "三", "四", "五", "六", "日"};
    private DateTime monday = DateTime.now().withTimeAtStartOfDay().withDayOfWeek(DateTimeConstants.MONDAY);
    private OnDateClickListener dateClickListener;
    private OnWeekChangeListener weekChangeListener;

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        showWeek();
    }

    private void showWeek() {
        removeAllViews();
        addView(cell("<", v -> changeWeek(false)), new LayoutParams(0, -2, 1));
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        for (int i = 0; i < 7; i++) {
            DateTime day = monday.plusDays(i);
            TextView tv = cell(NAMES[i] + "\n" + day.getDayOfMonth(), v -> {
                if (dateClickListener != null) {
                    dateClickListener.onDateClick(day);
                }
            });
            if (day.equals(today)) {
                tv.setBackgroundColor(Color.LTGRAY);
            }
            addView(tv, new LayoutParams(0, -2, 1));
        }
        addView(cell(">", v -> changeWeek(true)), new LayoutParams(0, -2, 1));
    }

    private TextView cell(String text, OnClickListener l) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 16, 0, 16);
        tv.setOnClickListener(l);
        return tv;
    }

    private void changeWeek(boolean forward) {
        monday = monday.plusWeeks(forward ? 1 : -1);
        showWeek();
        if (weekChangeListener != null) {
            weekChangeListener.onWeekChange(monday, forward);
        }
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        dateClickListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        weekChangeListener = listener;
    }
}
