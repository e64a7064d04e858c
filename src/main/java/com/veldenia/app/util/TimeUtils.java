package com.veldenia.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Time formats of the app.
 */
public class TimeUtils {
    /** Format of the server's date-times, e.g. lesson start and end. */
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** A duration in milliseconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String formateDuration(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Now, in milliseconds since the epoch, as text (the time stamp of signed requests). */
    public static String getCurrentTimeString() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** A lesson's time span, e.g. "05月01日 19:00-21:00"; other text is shown as it is. */
    public static String getTimeType(String start, String end) {
        SimpleDateFormat server = new SimpleDateFormat(SERVER_FORMAT, Locale.CHINA);
        try {
            return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(server.parse(start)) + "-"
                    + new SimpleDateFormat("HH:mm", Locale.CHINA).format(server.parse(end));
        } catch (ParseException e) {
            return start + "-" + end;
        }
    }
}
