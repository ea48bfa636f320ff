/*
 * Swing action that begins a bend on the controller's scratch control the first time it fires. It
 * then sets the shared cueEnabled flag, so later firings do nothing while that flag stays true.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ActivateAction extends AbstractAction {
private ActionBindings bindings;


ActivateAction(ActionBindings eventHandler) {
  this.bindings = eventHandler;
}


public final void actionPerformed(ActionEvent ae) {
  if (!(this.bindings.cueEnabled))
  {
    ( this.bindings.getController().getScratchControl() ).beginBend();
    this.bindings.cueEnabled = true;
  }
}
}
