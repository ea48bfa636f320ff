// Replacement of the maker's unavailable com.bley library class TBWinUtils (Windows native helpers), written from its callers.
package com.bley.nativeX.windows;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Process and display helpers, done with the JDK instead of Windows calls.
 */
public final class TBWinUtils {

    private static Logger logger = Logger.getLogger(TBWinUtils.class.getName());

    private TBWinUtils() {
    }

    /**
     * Kills the process pid; false when there is none or it cannot be killed.
     */
    public static boolean killProcess(int pid) {
        return ProcessHandle.of(pid).map(ProcessHandle::destroyForcibly).orElse(Boolean.FALSE).booleanValue();
    }

    /**
     * Switches the default screen to the display mode; false when that is not possible.
     */
    public static boolean changeDisplayMode(int width, int height, int bitDepth, int refreshRate) {
        try {
            GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
            if (!device.isDisplayChangeSupported()) {
                return false;
            }
            device.setDisplayMode(new DisplayMode(width, height, bitDepth, refreshRate));
            return true;
        } catch (RuntimeException e) {
            logger.log(Level.WARNING, "could not change display mode", e);
            return false;
        }
    }
}
