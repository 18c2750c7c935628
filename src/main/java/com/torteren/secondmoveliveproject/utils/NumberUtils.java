/*
 * Trims decimal strings for display.
 */
package com.torteren.secondmoveliveproject.utils;

import java.math.BigDecimal;

/** Numbers as text for the screen. */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** The number without trailing zeros: "10.0" gives "10", "6.50" gives "6.5". */
    public static String format(String number) {
        // toPlainString avoids exponent form: "100" strips to 1E+2 but prints as "100".
        // Non-numeric text throws NumberFormatException.
        return new BigDecimal(number).stripTrailingZeros().toPlainString();
    }
}
