/*
 * Action that clicks the controller's cue button in code and then clears the bindings' pitchBent
 * flag.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ClickButtonAction2 extends AbstractAction {
    private ActionBindings owner;

    ClickButtonAction2(final ActionBindings bindings) {
        owner = bindings;
    }

    public final void actionPerformed(final ActionEvent e) {
        owner.getController().getCueButton().doClick();
        owner.pitchBent = false;
    }
}
