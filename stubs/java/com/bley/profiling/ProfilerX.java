// Replacement of the maker's unavailable com.bley library class ProfilerX, written from its callers.
package com.bley.profiling;

/**
 * Stop watch.
 */
public final class ProfilerX {

    private long startTime = System.nanoTime();

    public ProfilerX() {
    }

    /**
     * Creates the watch, started at once when started is true.
     */
    public ProfilerX(boolean started) {
        if (started) {
            start();
        }
    }

    /**
     * (Re)starts the watch.
     */
    public void start() {
        startTime = System.nanoTime();
    }

    /**
     * Returns the time since start, as text in ms.
     */
    public String stop() {
        return ((System.nanoTime() - startTime) / 1000000L) + " ms";
    }
}
