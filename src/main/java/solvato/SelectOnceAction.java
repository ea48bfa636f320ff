/*
 * Action that switches talkover on once: if the owner's flag is off, it sets the flag and selects
 * the flanger button; while the flag stays on, further calls change nothing.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SelectOnceAction extends AbstractAction {

    private ActionBindings owner;

    SelectOnceAction(ActionBindings actionBindings) {
        this.owner = actionBindings;
    }

    public final void actionPerformed(ActionEvent e) {
        if (!owner.talkoverOn) {
            owner.talkoverOn = true;
            owner.deckView.getFlangerButton().setSelected(true);
        }
    }
}
