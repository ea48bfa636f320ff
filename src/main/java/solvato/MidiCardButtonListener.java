/*
 * Button listener that brings the middle console's MIDI card to the front.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MidiCardButtonListener implements ActionListener {
    private MiddleConsolePanel owner;

    MidiCardButtonListener(MiddleConsolePanel o) {
        this.owner = o;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        this.owner.showCard("card.midi");
    }
}
