package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * Resets the crossfader of the crossfade reset button's mixer on the event
 * dispatch thread.
 */
final class MixerResetHandler implements ActionListener {

    CrossfadeResetButton parent;

    public final void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(new MixerResetTask(this));
    }
}
