package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lets the play button blink while its deck plays.
 */
final class BlinkListener implements ActionListener {
    private PlayButton owner;

    BlinkListener(PlayButton owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        // Each call flips the selection, so one full on-off blink takes two calls.
        owner.setSelected(!owner.isSelected());
    }
}
