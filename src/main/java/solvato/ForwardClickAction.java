/*
 * Swing action that, when fired, clicks the pitch control of the controller reached through the
 * given ActionBindings panel.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Clicks the default button of the controller.
 */
final class ForwardClickAction extends AbstractAction {
    private ActionBindings panel;

    ForwardClickAction(ActionBindings panel) {
        super();
        this.panel = panel; 
    }
    
    public final void actionPerformed(ActionEvent e) {
        this.panel.getController().getPitchControl().doClick();
    }
}
