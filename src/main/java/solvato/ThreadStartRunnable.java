package solvato;

/**
 * Opens the control panel of the ASIO driver.
 */
final class ThreadStartRunnable implements Runnable {

    /**
     * The listener is not kept; the control panel is opened statically.
     */
    ThreadStartRunnable(ThreadStartClickListener listener) {
    }

    public final void run() {
        NativeAudioPlayer.openAsioControlPanel();
    }
}
