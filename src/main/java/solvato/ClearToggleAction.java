/*
 * Swing action that, each time it fires, clears the host bindings' talkoverOn flag and then
 * deselects the deck view's flanger button.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ClearToggleAction extends AbstractAction {

    private ActionBindings host;

    ClearToggleAction(ActionBindings p) {
        this.host = p;
    }

    public final void actionPerformed(ActionEvent e) {
        this.host.talkoverOn = false;
        this.host.deckView.getFlangerButton().setSelected(false);
    }

}
