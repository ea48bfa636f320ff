/*
 * Background timer that sleeps for a fixed interval, one second by default, and then fires every
 * listener registered through schedule, looping forever. An interrupt only cuts one sleep short;
 * the loop continues. The thread object is created once. Because a Thread can start only once, a
 * second start() throws IllegalThreadStateException, which is caught and logged instead of
 * escaping. The dispatcher is created lazily on first use by schedule or run.
 */
package solvato;

import java.util.logging.Logger;

final class TimerThread implements Runnable {
    private long intervalMs = 1000L;
    private ListenerNotifier dispatcher;
    private Thread thread;

    private synchronized long getInterval() {
        return this.intervalMs;
    }

    private ListenerNotifier getDispatcher() {
        if (this.dispatcher == null) {
            this.dispatcher = new ListenerNotifier(this);
        }
        return this.dispatcher;
    }

    @Override
    public final void run() {
        while (true) {
            try {
                Thread.sleep(getInterval());
            } catch (InterruptedException ignored) {}
            ListenerNotifier dispatcher = getDispatcher();
            dispatcher.fireListeners();
        }
    }

    public final void schedule(ChangeListener2 listener) {
        getDispatcher().addListener(listener);
    }

    public final synchronized void start() {
        try {
            if (this.thread == null) {
                this.thread = new Thread(this);
            }
            this.thread.start();
        } catch (IllegalThreadStateException ex) {
            String exception = ex.toString();
            Logger logger = Logger.getLogger("um");
            logger.info("Timer::" + exception);
        }
    }
}
