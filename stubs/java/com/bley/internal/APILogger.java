// Replacement of the maker's unavailable com.bley library class APILogger, written from its callers.
package com.bley.internal;

import java.util.logging.Logger;

/**
 * The logger of the com.bley library; the program sets it.
 */
public final class APILogger {

    public static Logger logger = Logger.getLogger("com.bley");

    private APILogger() {
    }
}
