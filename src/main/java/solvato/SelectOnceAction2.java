/*
 * An action that, when the shared shuttleActive flag is off, sets it and selects the deck view's
 * resonance button. While the flag stays set, further runs do nothing.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SelectOnceAction2 extends AbstractAction {
    private ActionBindings bindings;

    SelectOnceAction2(ActionBindings bindings) {
        super();
        this.bindings = bindings;
    }

    public final void actionPerformed(ActionEvent event) {
        if (!bindings.shuttleActive) {
            bindings.shuttleActive = true;
            bindings.deckView.getResonanceButton().setSelected(true);
        }
    }

}
