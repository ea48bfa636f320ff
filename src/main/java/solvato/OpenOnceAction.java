/*
 * Starts a backward search on the controller's player once, then sets the owner's cueEnabled flag
 * so later events do nothing until that flag is false again.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class OpenOnceAction extends AbstractAction {

        private ActionBindings sampleOwner;

        OpenOnceAction(ActionBindings owner) {
            this.sampleOwner = owner;
        }

        public final void actionPerformed(ActionEvent event) {
            if (!this.sampleOwner.cueEnabled) {
            	this.sampleOwner.getController().getPlayer().searchBackward(true);
            	this.sampleOwner.cueEnabled = true;
            }
        }
}
