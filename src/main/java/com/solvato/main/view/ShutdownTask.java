package com.solvato.main.view;

import com.solvato.preferences.SystemPreferences;

/**
 * Resets the stored process id and ends the full screen mode of the main
 * frame, if there is one.
 * 
 */
final class ShutdownTask implements java.lang.Runnable {

    private SplashWindow launcher;

    ShutdownTask(final SplashWindow aLauncher) {
        this.launcher = aLauncher;
    }

    /**
     * <ol><li>first set the PID to -1 to indicate that the program is no longer
     * running
     * <li>then terminate full screen if the main frame exists
     * </ol>
     */
    @Override
    public void run() {
        // The PID is reset first, so the stored state reads "not running" even if leaving full
        // screen fails.
        SystemPreferences.getInstance().setPID(-1);

        // closes fullscreen
        if (this.launcher.mainFrame != null) {
            // mainFrame is null if shutdown happens before the main frame was built.
            this.launcher.mainFrame.exitFullScreen();
        }
    }
}
