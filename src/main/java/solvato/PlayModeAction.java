/*
 * Action that matches one deck to the other according to the owner's deck number: deck 1 matches
 * left to right, deck 2 matches right to left, and any other number does nothing.
 */
package solvato;

import com.solvato.main.view.MainWindow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PlayModeAction extends AbstractAction {

    private ActionBindings owner;

    PlayModeAction(ActionBindings deckView) {
        this.owner = deckView;
    }

    public final void actionPerformed(ActionEvent e) {
        if (owner.deck == 1) {
            // Called only for its side effect; the returned window is not used.
            MainWindow.getInstance();
            SoundPlayerPanel.matchLeftToRight();
        } else if (owner.deck == 2) {
            MainWindow.getInstance();
            SoundPlayerPanel.matchRightToLeft();
        }
    }
}
