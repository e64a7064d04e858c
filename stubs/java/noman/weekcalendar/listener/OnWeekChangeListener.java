// Stand-in for noman WeekCalendar's OnWeekChangeListener (not served by any registry).
package noman.weekcalendar.listener;

import org.joda.time.DateTime;

public interface OnWeekChangeListener {
    /** firstDayOfTheWeek is the Monday of the week now shown; forward is true for a later week. */
    void onWeekChange(DateTime firstDayOfTheWeek, boolean forward);
}
