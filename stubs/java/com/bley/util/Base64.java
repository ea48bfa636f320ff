// Replacement of the maker's unavailable com.bley library class Base64, written from its callers.
package com.bley.util;

/**
 * Base64 decoding.
 */
public final class Base64 {

    private Base64() {
    }

    /**
     * Decodes Base64 text (line breaks allowed).
     */
    public static byte[] decode(String data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
