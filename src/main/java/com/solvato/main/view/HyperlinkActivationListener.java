/*
 * Reacts to hyperlink clicks in a registration result panel by opening the panel owner's
 * activation dialog when the link's description is exactly "activate".
 */
package com.solvato.main.view;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class HyperlinkActivationListener implements HyperlinkListener
{
	private RegistrationResultPanel target;
	
	HyperlinkActivationListener(RegistrationResultPanel target)
	{
		this.target = target;
	}
	
	public final void hyperlinkUpdate(HyperlinkEvent e)
	{
		// Hover enter and exit events pass through with no effect.
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
		{
			String description = e.getDescription();
			if (description.equals("activate"))
				target.owner.showActivationDialog();
		}
	}
}
