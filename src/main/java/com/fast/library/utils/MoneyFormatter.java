package com.fast.library.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats an amount given as text, as a chain:
 * {@code MoneyFormatter.of("30").divide(12).scale(2).format()} gives "2.50".
 */
public final class MoneyFormatter {

    /**
     * Rewrites the plain number text, e.g. to swap the decimal point for a comma.
     */
    public interface NumberConverter {
        String convertNumber(String number);
    }

    private static final int DIVIDE_SCALE = 10;

    private BigDecimal value;
    private int scale = 2;

    private MoneyFormatter(BigDecimal value) {
        this.value = value;
    }

    /**
     * Text that is empty or not a plain decimal number (surrounding spaces allowed) counts as 0.
     */
    public static MoneyFormatter of(String amount) {
        BigDecimal value = BigDecimal.ZERO;
        if (StringUtils.hasText(amount)) {
            try {
                value = new BigDecimal(amount.trim());
            } catch (NumberFormatException e) {
                LogUtils.error(amount + " : not a number");
            }
        }
        return new MoneyFormatter(value);
    }

    /**
     * Division by 0 gives 0.
     */
    public MoneyFormatter divide(int divisor) {
        value = divisor == 0 ? BigDecimal.ZERO
                : value.divide(BigDecimal.valueOf(divisor), DIVIDE_SCALE, RoundingMode.HALF_UP);
        return this;
    }

    /**
     * Decimal places of the result, rounded half up; 2 unless set.
     */
    public MoneyFormatter scale(int scale) {
        this.scale = scale;
        return this;
    }

    /**
     * The amount with the chosen decimal places and no grouping or exponent, e.g. "1234.50".
     */
    public String format() {
        return value.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * format() passed through the converter (a null converter leaves it as is).
     */
    public String formatWith(NumberConverter converter) {
        String text = format();
        return converter == null ? text : converter.convertNumber(text);
    }
}
