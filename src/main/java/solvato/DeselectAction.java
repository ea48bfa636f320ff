/*
 * Swing action that clears the owner's kill flag and unselects the deck view's cutoff button, so
 * the flag and the button stay in step.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DeselectAction extends AbstractAction
	{

		private ActionBindings owner;
		
		DeselectAction(ActionBindings actionBindings) {
			owner = actionBindings;
		}

		@Override
		public final void actionPerformed(final ActionEvent event)
		{
			owner.killEnabled = false;
			owner.deckView.getCutoffButton().setSelected(false);
		}
	}
