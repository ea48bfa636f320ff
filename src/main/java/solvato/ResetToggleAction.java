/*
 * Swing action that, each time it fires, clears the host bindings' shuttleActive flag and then
 * deselects the deck view's resonance button.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ResetToggleAction extends AbstractAction {

    private ActionBindings host;

    ResetToggleAction(ActionBindings p) {
        this.host = p;
    }

    public final void actionPerformed(ActionEvent e) {
        this.host.shuttleActive = false;
        this.host.deckView.getResonanceButton().setSelected(false);
    }

}
