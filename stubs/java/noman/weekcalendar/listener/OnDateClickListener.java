// Stand-in for noman WeekCalendar's OnDateClickListener (not served by any registry).
package noman.weekcalendar.listener;

import org.joda.time.DateTime;

public interface OnDateClickListener {
    void onDateClick(DateTime dateTime);
}
