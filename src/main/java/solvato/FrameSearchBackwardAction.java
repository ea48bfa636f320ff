package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * Steps the focused deck one frame-search step backward; twin of {@link DeferredAction}.
 */
final class FrameSearchBackwardAction extends AbstractAction implements Runnable {

    private final MidiConsoleMapper owner;

    FrameSearchBackwardAction(MidiConsoleMapper owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        // Deferred to the event queue, so the search runs after the current event is handled.
        SwingUtilities.invokeLater(this);
    }

    public final void run() {
        // The deck is whichever panel the mapper reports at run time, not when the action fired.
        owner.getSoundPlayerPanel().getPlayer().searchBackward(true);
    }
}
