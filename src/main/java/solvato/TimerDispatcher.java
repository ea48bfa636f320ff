/*
 * Shared 50 ms Swing timer that passes each tick on to a list of action listeners. The single
 * instance starts its coalescing timer when it is created. actionPerformed calls the listeners in
 * list order with the timer's event, and stopTimer halts the ticks.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.Timer;

public final class TimerDispatcher implements ActionListener {

    private static TimerDispatcher instance;
    private LinkedList listeners;
    private Timer timer;
    private int delay;

    public static synchronized TimerDispatcher getInstance() {
        if (instance == null) {
            instance = new TimerDispatcher();
        }
        return instance;
    }

    private TimerDispatcher() {
        listeners = new LinkedList();
        delay = 50; // 50ms
        timer = new Timer(delay, this);
        // Coalescing merges queued ticks when the event thread falls behind, so listeners are not
        // flooded with a backlog.
        timer.setCoalesce(true);
        if (!timer.isRunning()) {
            timer.start();
        }
    }

    public final void actionPerformed(ActionEvent e) 
    {
        // The index loop rereads the size on each pass, so a listener appended during dispatch is
        // called in the same tick.
        for (int i = 0; i < listeners.size(); i++) {
        	java.awt.event.ActionListener listener = (java.awt.event.ActionListener) listeners.get(i);
            listener.actionPerformed(e);
        }
    }

    public final void stopTimer() {
        if (timer.isRunning())
            timer.stop();
    }
}
