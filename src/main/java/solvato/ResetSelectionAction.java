/*
 * Action that clears the owner's muted flag and deselects the low EQ kill button of its deck view.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ResetSelectionAction extends AbstractAction {

   final private ActionBindings owner;

   ResetSelectionAction(final ActionBindings owner) {
      this.owner = owner;
   }

   public final void actionPerformed(final ActionEvent e) {
      owner.muted = false;
      owner.deckView.getEqLowKillButton().setSelected(false);
   }

}
