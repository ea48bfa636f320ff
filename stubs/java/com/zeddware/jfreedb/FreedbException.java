// Replaces jfreedb's com.zeddware.jfreedb.FreedbException (not served by any registry).
package com.zeddware.jfreedb;

/**
 * Thrown when the CDDB server cannot be reached or answers with an error.
 */
public class FreedbException extends Exception {

    public FreedbException(String message, Throwable cause) {
        super(message, cause);
    }
}
