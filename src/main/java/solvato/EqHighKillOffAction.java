/*
 * Action bound as "p<deck>_eq_high_kill_off": it clears the shared searching flag and deselects
 * the deck's high-EQ kill button.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EqHighKillOffAction extends AbstractAction {
    EqHighKillOffAction(ActionBindings actionbindings) {
        bindings = actionbindings;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        bindings.searching = false;
        bindings.deckView.getEqHighKillButton().setSelected(false);
    }

    private ActionBindings bindings;
}
