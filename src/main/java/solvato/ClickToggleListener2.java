/*
 * Every mouse click, with any button, flips the mini mode window's countingDown flag.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ClickToggleListener2 extends MouseAdapter {
    private MiniModeWindow owner;

    ClickToggleListener2(MiniModeWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        owner.countingDown = !owner.countingDown;
    }
}
