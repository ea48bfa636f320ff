/*
 * Swing action that clears the owner's looping flag and deselects the deck view's mid EQ kill
 * button.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ClearSelectionAction extends AbstractAction {

    private ActionBindings owner;

    ClearSelectionAction(ActionBindings actionBindings) {
        this.owner = actionBindings;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.looping = false;
        owner.deckView.getEqMidKillButton().setSelected(false);
    }
}
