// Replacement of the maker's unavailable com.bley library class TBJ2EEUtils, written from its callers.
package com.bley.j2ee.util;

import java.util.UUID;

/**
 * Id helpers.
 */
public final class TBJ2EEUtils {

    private TBJ2EEUtils() {
    }

    /**
     * Returns a new unique id of 32 hex digits.
     */
    public static String createGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
