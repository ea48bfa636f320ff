package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refreshes the time display of the mini mode window on each timer tick.
 */
final class TimeDisplayUpdater implements ActionListener {
    private MiniModeWindow window;

    TimeDisplayUpdater(MiniModeWindow window) {
        this.window = window;
    }

    public final void actionPerformed(ActionEvent e) {
        // Called on each tick of the timer it is registered with; it does no timing itself.
        window.updateTimeDisplay();
    }
}
