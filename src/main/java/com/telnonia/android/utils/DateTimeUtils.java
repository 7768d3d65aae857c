/*
 * Wraps a Calendar fixed at creation, holding either the current moment or one parsed from
 * "yyyy-MM-dd HH:mm:ss", and formats it back in the same pattern. Two static helpers compare a
 * given Calendar with the current time. Parsing and formatting use Locale.US, the default time
 * zone and a new SimpleDateFormat per call, so no formatter is shared between threads.
 */
package com.telnonia.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间工具类
 */
public class DateTimeUtils {
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final Calendar calendar;

    private DateTimeUtils(Calendar calendar) {
        this.calendar = calendar;
    }

    public static DateTimeUtils now() {
        return new DateTimeUtils(Calendar.getInstance());
    }

    public static DateTimeUtils parseDateTime(String dateTime) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // Text that does not match the pattern throws ParseException. DateFormat.parse ignores
        // trailing text after a match.
        calendar.setTime(new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).parse(dateTime));
        return new DateTimeUtils(calendar);
    }

    public long getTimeInMillis() {
        return calendar.getTimeInMillis();
    }

    public String toDateTimeString() {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(calendar.getTime());
    }

    /**
     * Returns the wrapped Calendar itself, so changing it changes this object.
     */
    public Calendar toCalendar() {
        return calendar;
    }

    /**
     * @return 2:该时间早于当前时间, 1:晚于当前时间, 0:相同
     */
    public static int timeCompareToNow(Calendar calendar) {
        int result = calendar.compareTo(Calendar.getInstance());
        // Maps the sign of compareTo to the documented codes. The result is 0 only when both match
        // to the millisecond.
        return result < 0 ? 2 : (result > 0 ? 1 : 0);
    }

    /**
     * 从该时间到当前时间经过的毫秒数
     */
    public static long getTimeInMillisByCalender(Calendar calendar) {
        // Negative when the calendar lies in the future.
        return System.currentTimeMillis() - calendar.getTimeInMillis();
    }
}
