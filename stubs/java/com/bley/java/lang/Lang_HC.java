// Replacement of the maker's unavailable com.bley library class Lang_HC, written from its callers.
package com.bley.java.lang;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number helpers.
 */
public final class Lang_HC {

    private Lang_HC() {
    }

    /**
     * Rounds value half up to decimals decimals.
     */
    public static double round(double value, int decimals) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }
}
