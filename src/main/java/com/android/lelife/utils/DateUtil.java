/*
 * Formats dates with a new SimpleDateFormat per call, returns an empty string for a null date, and
 * builds relative time labels. getTimestampString combines the millisecond difference from now
 * with differentDays, which counts calendar days across years.
 */
package com.android.lelife.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式化工具，日期为 null 时返回空串
 */
public class DateUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * Unlike the Date helpers, this takes epoch milliseconds and has no null case.
     */
    public static String date2String(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String date2yyyyMMddHHmmss(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String date2yyyyMMddHHmm(Date date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * yyyy-MM-dd
     */
    public static String date2yyyyMMdd(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /**
     * yyyy-MM-dd
     */
    public static String date2Str(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /**
     * 相对时间：刚刚、x分钟前、x小时前（当天）、昨天 HH:mm、今年显示 MM-dd HH:mm，更早显示 yyyy-MM-dd
     */
    public static String getTimestampString(Date date) {
        if (date == null) {
            return "";
        }
        // diff is negative for a future date, so such dates skip the minute and hour labels and
        // fall through to the day and year checks.
        long diff = System.currentTimeMillis() - date.getTime();
        int days = differentDays(date, new Date());
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        // Example: 5 hours ago on the same calendar day gives 5小时前, but 5 hours ago before
        // midnight makes days 1, so 昨天 HH:mm is shown instead.
        if (diff >= 0 && days == 0) {
            return diff / HOUR + "小时前";
        }
        // No diff check is needed here, because days == 1 already means the date falls on the
        // calendar day before today.
        if (days == 1) {
            return "昨天 " + format(date, "HH:mm");
        }
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        if (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            return format(date, "MM-dd HH:mm");
        }
        return format(date, "yyyy-MM-dd");
    }

    /**
     * 两个日期相差的自然天数（date2 - date1），不计时分秒
     */
    public static int differentDays(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        int year1 = c1.get(Calendar.YEAR);
        int year2 = c2.get(Calendar.YEAR);
        // The day-of-year difference is exact within one year, and the loops add or subtract whole
        // years. Example: Dec 31 2023 to Jan 1 2024 gives 1 - 365 + 365 = 1.
        int days = c2.get(Calendar.DAY_OF_YEAR) - c1.get(Calendar.DAY_OF_YEAR);
        // 跨年时逐年累加天数
        if (year1 < year2) {
            for (int y = year1; y < year2; y++) {
                // Setting YEAR on c1 makes getActualMaximum return 365 or 366 for year y.
                c1.set(Calendar.YEAR, y);
                days += c1.getActualMaximum(Calendar.DAY_OF_YEAR);
            }
        } else if (year1 > year2) {
            for (int y = year2; y < year1; y++) {
                c2.set(Calendar.YEAR, y);
                days -= c2.getActualMaximum(Calendar.DAY_OF_YEAR);
            }
        }
        return days;
    }
}
