/*
 * Small conversions and display formats: null-tolerant number parsing through BigDecimal,
 * shortening counts of ten thousand and above, date formatting, a day difference from today, and
 * discount text. The three numeric getters share toDecimal, so they accept numbers or numeric
 * strings and return null on bad input instead of throwing.
 */
package com.android.lelife.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 字符串及类型转换工具
 */
public class StringUtils {

    /**
     * null 或长度为 0 时为空
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * 密码为 6-12 位
     */
    public static boolean isPasswd(String pwd) {
        // Only the length is checked, and any characters are accepted.
        return pwd != null && pwd.length() >= 6 && pwd.length() <= 12;
    }

    /**
     * 转为 Integer，null、空串或非数字返回 null，数字和数字字符串均可
     */
    public static Integer getInt(Object obj) {
        BigDecimal d = toDecimal(obj);
        // intValue drops the fraction and wraps on overflow, so "3.9" gives 3.
        return d == null ? null : d.intValue();
    }

    /**
     * 转为 Long，null、空串或非数字返回 null
     */
    public static Long getLong(Object obj) {
        BigDecimal d = toDecimal(obj);
        return d == null ? null : d.longValue();
    }

    /**
     * 转为 Double，null、空串或非数字返回 null
     */
    public static Double getDouble(Object obj) {
        BigDecimal d = toDecimal(obj);
        return d == null ? null : d.doubleValue();
    }

    private static BigDecimal toDecimal(Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof BigDecimal) {
            return (BigDecimal) obj;
        }
        // Any other object, Integer and Double included, is parsed from its toString after
        // trimming, so " 42 " gives 42 and "1e3" gives 1000.
        String s = obj.toString().trim();
        if (s.length() == 0) {
            return null;
        }
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            // A bad number is logged and becomes null.
            LogUtils.e(e.getMessage());
            return null;
        }
    }

    /**
     * 转为 String，null 返回 null
     */
    public static String getString(Object obj) {
        return obj == null ? null : obj.toString();
    }

    /**
     * 数量显示：不足一万原样显示，一万及以上显示为“x.x万”，null 为 0
     */
    public static String getCount(Object obj) {
        Long count = getLong(obj);
        if (count == null) {
            return "0";
        }
        // Example: 9999 shows as "9999". 12345 becomes 1.2 (rounded down) and shows as "1.2万".
        // 20000 becomes 2.0, which is stripped to "2万".
        if (count < 10000) {
            return String.valueOf(count);
        }
        BigDecimal w = new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
        return w.stripTrailingZeros().toPlainString() + "万";
    }

    /**
     * 时间戳格式化为 yyyy-MM-dd
     */
    public static String getDate(long time) {
        // Formats with the device's default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * 今天到给定日期相差的天数，日期已过为负数，当天为 0。
     * 日期格式 yyyy-MM-dd，可带时间（yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd HH:mm），只按日期计算
     */
    public static int getDays(String date) throws ParseException {
        if (date == null) {
            throw new ParseException("date is null", 0);
        }
        // parse reads only the leading yyyy-MM-dd and ignores any trailing time part. Text that
        // does not start with a valid date throws ParseException.
        Date target = new SimpleDateFormat("yyyy-MM-dd").parse(date.trim());
        Calendar today = Calendar.getInstance();
        // Sets today to local midnight, so both dates passed on are at the start of their day.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return DateUtil.differentDays(today.getTime(), target);
    }

    /**
     * 折扣显示：80 显示为“8折”，85 显示为“8.5折”，0、100 或 null 显示“无折扣”
     */
    public static String formatDiscount(BigDecimal discount) {
        // Values at or below 0, and at or above 100, all count as no discount.
        if (discount == null || discount.signum() <= 0 || discount.compareTo(new BigDecimal(100)) >= 0) {
            return "无折扣";
        }
        // Example: 85/10=8.5 gives "8.5折" and 80/10=8 gives "8折". Division by ten always ends, so
        // divide without a scale cannot throw here.
        return discount.divide(BigDecimal.TEN).stripTrailingZeros().toPlainString() + "折";
    }
}
