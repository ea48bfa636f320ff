// Replacement of the maker's unavailable com.bley library class Collections_HC, written from its callers.
package com.bley.java.util;

import java.util.Collection;

/**
 * Collection helpers.
 */
public final class Collections_HC {

    private Collections_HC() {
    }

    /**
     * Returns prefix followed by the elements of collection.
     */
    public static String toString(String prefix, Collection collection) {
        return prefix + collection;
    }
}
