// Replacement of the maker's unavailable com.bley library class RunTime_HC, written from its callers.
package com.bley.java.lang;

/**
 * Run time helpers.
 */
public final class RunTime_HC {

    private RunTime_HC() {
    }

    /**
     * Returns the process id of this program.
     */
    public static int getPID() {
        return (int) ProcessHandle.current().pid();
    }
}
