package com.fast.library.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic on a double, as a chain:
 * {@code CalcUtils.of(12.0).divide(6).scale(2).toPlainText()} gives "2.00".
 */
public final class CalcUtils {

    /**
     * Rewrites the plain number text, e.g. to swap the decimal point for a comma.
     */
    public interface NumberConverter {
        String convertNumber(String number);
    }

    private static final int DIVIDE_SCALE = 10;

    private BigDecimal value;
    private int scale = 2;

    private CalcUtils(BigDecimal value) {
        this.value = value;
    }

    /**
     * NaN and infinite values count as 0.
     */
    public static CalcUtils of(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return new CalcUtils(BigDecimal.ZERO);
        }
        return new CalcUtils(new BigDecimal(String.valueOf(value)));
    }

    public CalcUtils multiply(int multiplier) {
        value = value.multiply(BigDecimal.valueOf(multiplier));
        return this;
    }

    /**
     * Division by 0 gives 0.
     */
    public CalcUtils divide(int divisor) {
        value = divisor == 0 ? BigDecimal.ZERO
                : value.divide(BigDecimal.valueOf(divisor), DIVIDE_SCALE, RoundingMode.HALF_UP);
        return this;
    }

    /**
     * Decimal places of the text result, rounded half up; 2 unless set.
     */
    public CalcUtils scale(int scale) {
        this.scale = scale;
        return this;
    }

    /**
     * The value with the chosen decimal places and no grouping or exponent, e.g. "1234.50".
     */
    public String toPlainText() {
        return value.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * toPlainText passed through the converter (a null converter leaves it as is).
     */
    public String format(NumberConverter converter) {
        String text = toPlainText();
        return converter == null ? text : converter.convertNumber(text);
    }
}
