/*
 * Action listener that sets the pitch config dialog's pitch range to 32 each time it fires.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SpaceKeyListener implements ActionListener {
    public final void actionPerformed(ActionEvent actionevent) {
        target.setPitchRange(32);
    }

    SpaceKeyListener(PitchConfigDialog pitchconfigdialog) {
        target = pitchconfigdialog;
    }

    private PitchConfigDialog target;
}
