package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Bends the pitch further down on each tick while the pitch bend button is held.
 * The bend grows with the square root of the time held and stops growing once
 * the ramp time has passed.
 */
final class PitchBendTimerListener implements ActionListener {

    private PitchBendButton owner;

    PitchBendTimerListener(PitchBendButton owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        // Once the ramp time is used up, ticks do nothing and the reached bend is held.
        if (owner.remainingTime <= 0) {
            return;
        }
        owner.remainingTime -= 30;
        owner.currentBend += 30;
        double bend = PitchBendButton.access$5100(owner.currentBend / 10.0);
        // Lowers the pitch only by the growth since the last tick, so the total decrease equals
        // the current bend.
        owner.player.decreasePitch(bend - owner.bendAmount);
        owner.bendAmount = bend;
    }
}
