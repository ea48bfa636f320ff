/*
 * Action listener that switches the middle console panel to the card named card.clock each time an
 * action event fires, ignoring the event itself.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the clock card.
 */
final class ClockCardListener implements ActionListener
{
    private MiddleConsolePanel panel;
    
    ClockCardListener(MiddleConsolePanel panel)
    {
	this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
	panel.showCard("card.clock");
    }
}
