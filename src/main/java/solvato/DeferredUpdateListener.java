/*
 * Action listener for a MidiMixerPanel that defers its work: each event queues a ResetTimerTask,
 * built around this listener, on the Swing event thread.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class DeferredUpdateListener implements ActionListener {
    final MidiMixerPanel owner;
 
    DeferredUpdateListener(MidiMixerPanel a1) {
        this.owner = a1;
    }

    public final void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(new ResetTimerTask(this));
    }
}
