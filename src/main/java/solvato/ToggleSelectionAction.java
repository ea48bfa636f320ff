package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Switches the manual talkover on and off: the volume faders of both decks are faded down to
 * the reduced talkover volume and back.
 */
final class ToggleSelectionAction extends AbstractAction {
    private boolean talkover;

    ToggleSelectionAction(ActionBindings mixerPanel) {
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        // Each invocation flips the flag: odd calls refresh the mixer and even calls reset it. The
        // constructor argument is not kept.
        talkover = !talkover;
        if (talkover) {
            ModelManager.getInstance().getMixer().refresh();
        } else {
            ModelManager.getInstance().getMixer().reset();
        }
    }
}
