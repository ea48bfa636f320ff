package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Calls doClick on the loop control of the bindings' controller, which is looked up afresh on each
 * action.
 */
final class TriggerButtonAction extends AbstractAction {
  
  private ActionBindings panel;
  
  TriggerButtonAction(final ActionBindings panel) {
    super();
    this.panel = panel;
  }
  
  public final void actionPerformed(final ActionEvent e) {
    panel.getController().getLoopControl().doClick();
  }
}
