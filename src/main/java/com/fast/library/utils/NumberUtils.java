/*
 * Converts strings to numbers with fallback values, formats decimals, and adds, multiplies and
 * divides through BigDecimal. Each double is turned into its shortest decimal text before it
 * becomes a BigDecimal, so sums avoid binary residue such as 0.1 + 0.2 giving 0.30000000000000004.
 * Parse failures are logged through LogUtils and replaced by defaults, and the division methods
 * return 0 for a zero divisor or any arithmetic failure.
 */
package com.fast.library.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public final class NumberUtils {
    private static final DecimalFormat decimalFormat = new DecimalFormat();// 格式化设置

    public static final int toInt(String str) {
        // A null, empty or non-numeric string yields -1.
        return toInt(str, -1);
    }

    public static final int toInt(String str, int defValue) {
        try {
            // parseInt does not trim, so " 5" or "1.5" is logged and returns defValue, while "42"
            // returns 42.
            if (!StringUtils.isEmpty(str))
                defValue = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            LogUtils.error(str + " : 转 Interger 失败！");
        }
        return defValue;
    }

    public static final String intToString(int value) {
        return String.valueOf(value);
    }

    public static final double toDouble(String doubleStr) {
        return toDouble(doubleStr, 0.);
    }

    /**
     * 字符串为空时返回 0，解析失败时返回默认值
     */
    public static final double toDouble(String doubleStr, double defValue) {
        double db = defValue;
        try {
            if (!StringUtils.isEmpty(doubleStr))
                db = Double.parseDouble(doubleStr);
            else
                db = 0.;
        } catch (NumberFormatException e) {
            LogUtils.error(doubleStr + " : 转 Double 失败！");
        }
        return db;
    }

    /**
     * 根据指定的小数位数格式化浮点型数据
     *
     * @param data
     * @param pointNum
     * @return
     */
    public static final String formatDecimal(double data, int pointNum) {
        // With pointNum 2 the pattern becomes "#0.00", so 3.14159 formats as "3.14" and 5 as
        // "5.00"; pointNum 0 or less leaves "#0" and a whole-number result.
        StringBuilder str2 = new StringBuilder("#0");// 0 如果为空则显示0
        // #如果为空则不显示
        if (pointNum >= 1) {
            str2.append(".");
        }
        for (int i = 0; i < pointNum; i++) {
            str2.append("0");
        }
        // DecimalFormat rounds half-even by default and uses the default locale's separators, so
        // 0.5 with pointNum 0 formats as "0".
        DecimalFormat df = new DecimalFormat();
        df.applyPattern(str2.toString());
        return df.format(data);
    }

    public static final double addThenSubtract(String addStr, String subtractStr) {
        BigDecimal bd = new BigDecimal("0");
        if (StringUtils.isNotEmpty(addStr))
            bd = bd.add(new BigDecimal(String.valueOf(NumberUtils.toDouble(addStr))));

        if (StringUtils.isNotEmpty(subtractStr))
            bd = bd.subtract(new BigDecimal(String.valueOf(NumberUtils.toDouble(subtractStr))));
        return bd.doubleValue();
    }

    public static final double sum(double... datas) {
        BigDecimal bd = new BigDecimal("0");
        if (datas != null && datas.length > 0)
            for (int i = 0; i < datas.length; i++) {
                // String.valueOf gives the shortest decimal text, so BigDecimal receives "0.1"
                // rather than the binary expansion of 0.1; NaN or infinity makes this constructor
                // throw NumberFormatException, which is not caught in this method.
                bd = bd.add(new BigDecimal(String.valueOf(datas[i])));
            }
        return bd.doubleValue();
    }

    public static final double multiply(double... datas) {
        try {
            // Starting from 1 makes an empty call return 1.0; a NaN or infinite factor throws in
            // the constructor and ends in the catch, giving 0.
            BigDecimal bd = new BigDecimal("1");
            if (datas != null && datas.length > 0)
                for (int i = 0; i < datas.length; i++) {
                    bd = bd.multiply(new BigDecimal(String.valueOf(datas[i])));
                }
            return bd.doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.;
    }

    /**
     * 除法
     *
     * @param v1
     * @param v2
     * @param scale 作为舍入模式传给 BigDecimal.divide
     * @return
     */
    public static final double divide3(double v1, double v2, int scale) {
        // A zero divisor returns 0 at once instead of reaching divide.
        if (v2 == 0.)
            return 0.;
        // Both operands pass through formatNumber first, so they carry at most three fraction
        // digits before dividing.
        BigDecimal b1 = new BigDecimal(formatNumber(v1));
        BigDecimal b2 = new BigDecimal(formatNumber(v2));
        try {
            return b1.divide(b2, scale).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.;
    }

    /**
     * 除法
     *
     * @param v1
     * @param v2
     * @param scale       保留小数位数
     * @param roundingMod :BigDecimal.ROUND_HALF_UP
     * @return
     */
    public static final double divide2(double v1, double v2, int scale, int roundingMod) {
        // BigDecimal.ROUND_HALF_UP 四舍五入
        // BigDecimal.ROUND_HALF_EVEN 取偶数 1.5->2 2.5->2
        // BigDecimal.ROUND_CEILING 向正无限大方向舍入
        // BigDecimal.ROUND_FLOOR 向负无限大方向舍入
        // BigDecimal.ROUND_DOWN 向零方向舍入
        // BigDecimal.ROUND_UP 向零的另一方向舍入
        if (v2 == 0.)
            return 0.;
        BigDecimal b1 = new BigDecimal(formatNumber(v1));
        // A tiny divisor such as 0.0004 formats as "0", so divide throws ArithmeticException and
        // the catch returns 0.
        BigDecimal b2 = new BigDecimal(formatNumber(v2));
        try {
            // The quotient is rounded to scale with roundingMod, so divide2(10, 3, 2, ROUND_HALF_UP)
            // gives 3.33.
            return b1.divide(b2, scale, roundingMod).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.;
    }

    /**
     * Grouping is off so that BigDecimal can parse the text. The default instance keeps at most
     * three fraction digits, so 1.23456 becomes "1.235". It always uses '.' as the decimal
     * separator.
     */
    public static String formatNumber(double obj) {
        Double d = new Double(obj);
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        // 不使用千位分组符
        nf.setGroupingUsed(false);
        return nf.format(d);
    }

}
