package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Bends the pitch further up on each tick while the pitch bend button is held.
 * The bend grows with the square root of the time held.
 */
final class PitchBendHoldListener implements ActionListener {

    private PitchBendButton2 owner;

    PitchBendHoldListener(PitchBendButton2 owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        // Each tick adds 30. Past 1000 the bend stops growing but stays applied.
        owner.startBend += 30;
        if (owner.startBend > 1000) {
            return;
        }
        // For example, startBend 60 passes 6.0.
        double bend = PitchBendButton2.squareRoot(owner.startBend / 10.0);
        // Only the difference from the bend already applied is added, so the total change equals
        // the latest bend value.
        owner.player.increasePitch(bend - owner.bendAmount);
        owner.bendAmount = bend;
    }
}
