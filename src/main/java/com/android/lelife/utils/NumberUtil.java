/*
 * Static BigDecimal helpers that multiply, divide, compare and round at fixed scales, mostly
 * rounding half-up. They also turn amounts held in hundredths into formatted strings, longs and
 * doubles. No state is shared, so each method can be called on its own in any order.
 */
package com.android.lelife.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 提供数值基本运算，精度计算方法
 */

public class NumberUtil {

    /**
     * A null number becomes zero, a negative scale becomes 0 and a null mode becomes HALF_UP
     * before setScale; e.g. 2.345 at scale 2 gives 2.35.
     */
    public static BigDecimal round(BigDecimal number, int scale, RoundingMode roundingMode) {
        if (number == null) {
            number = BigDecimal.ZERO;
        }
        if (scale < 0) {
            scale = 0;
        }

        if (roundingMode == null) {
            roundingMode = RoundingMode.HALF_UP;
        }

        return number.setScale(scale, roundingMode);

    }

    /**
     * A null a returns -1 before any conversion; otherwise the sign comes from the BigDecimal
     * comparison, e.g. compare(3, 5) gives -1.
     */
    public static int compare(Long a, Long b) {
        if(a==null){
            return -1;
        }
        BigDecimal bigDecimal =new BigDecimal(a);
        return bigDecimal.compareTo(new BigDecimal(b));
    }

    public static BigDecimal mul(Long a, Long b, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal aDecimal = new BigDecimal(a);
        return aDecimal.multiply(new BigDecimal(b)).setScale(scale, RoundingMode.HALF_UP);
    }

    /**
     * The product is rounded at scale 0 and returned as a long, e.g. 4 and 5 give 20.
     */
    public static Long mul(Integer a, Integer b) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    public static BigDecimal mul(String a, String b, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal aBigDecimal = new BigDecimal(a);
        BigDecimal bBigDecimal = new BigDecimal(b);
        return aBigDecimal.multiply(bBigDecimal).setScale(scale, RoundingMode.HALF_UP);
    }


    /**
     * The quotient is rounded half-up to scale digits, e.g. "10" and "3" at scale 2 give 3.33.
     */
    public static BigDecimal div(String a, String b, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal aBigDecimal = new BigDecimal(a);
        BigDecimal bBigDecimal = new BigDecimal(b);
        return aBigDecimal.divide(bBigDecimal, scale, RoundingMode.HALF_UP);
    }

    public static BigDecimal div(Long a, Long b, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal aBigDecimal = new BigDecimal(a);
        BigDecimal bBigDecimal = new BigDecimal(b);
        return aBigDecimal.divide(bBigDecimal, scale, RoundingMode.HALF_UP);
    }

    /**
     * 获取默认似份数订单中每份订单最少次数
     */
    public static Integer getMinTimes(Long total ,Integer totalTimes){
        BigDecimal bigTotal = new BigDecimal(total);
        BigDecimal times = new BigDecimal(totalTimes);
        // The quotient is truncated toward zero, e.g. total 7 over 3 times gives 2; a result of 0
        // is raised to 1, so each share gets at least one.
        Integer minTimes = bigTotal.divide(times,0,RoundingMode.DOWN).intValue();
        if(minTimes==0){
            minTimes = 1;
        }
        return minTimes;
    }



    public static Integer getPercent(Integer a, Integer b) {
        BigDecimal aBigDecimal = new BigDecimal(a);
        BigDecimal bBigDecimal = new BigDecimal(b);
        BigDecimal hundred = new BigDecimal(100);
        // The ratio is rounded to two places before multiplying by 100, so 1 of 3 gives 0.33 and
        // then 33.
        BigDecimal out = aBigDecimal.divide(bBigDecimal, 2, RoundingMode.HALF_UP).multiply(hundred);
        return out.intValue();
    }


    public static Integer div(Double a,Integer b){
        // new BigDecimal(double) keeps the exact binary value of a; the quotient rounds half-up to
        // a whole number, e.g. 7.0 over 2 gives 4, and 0 becomes 1.
        BigDecimal aBigDecimal = new BigDecimal(a);
        BigDecimal bBigDecimal = new BigDecimal(b);
        Integer value =aBigDecimal.divide(bBigDecimal,0,RoundingMode.HALF_UP).intValue();
        if(value==0){
            value =1;
        }
        return value;
    }

    public static String getPrice(Long price) {
        // The price in hundredths is divided by 100, e.g. 1999 becomes 19.99; the pattern "0.00#"
        // prints at least two decimals, so 1500 gives "15.00".
        Double dPrice = new BigDecimal(price).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).doubleValue();
        DecimalFormat df = new DecimalFormat("0.00#");
        return df.format(dPrice);
    }

    public static Long getLongPrice(Long price) {
        // longValue drops the two decimals, so 1999 yields 19.
        return new BigDecimal(price).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).longValue();
    }

    public static Double getDoulePrice(Long price) {
        return new BigDecimal(price).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).doubleValue();
    }



    public static Long getDiscountPrice(Long price, Double discount) {
        // The product is rounded half-up to a whole number, e.g. 1000 with discount 0.85 yields
        // 850.
        return new BigDecimal(price).multiply(new BigDecimal(discount)).setScale(0,RoundingMode.HALF_UP).longValue();
    }


}
