/*
 * On each action, raises the pitch slider of the controller held in ActionBindings by one minor
 * tick.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Increase slider by minor tick spacing
 */
final class PitchUpAction extends AbstractAction
{
    private ActionBindings source;

    PitchUpAction(ActionBindings source)
    {
	super();
	this.source = source;
    }

    public final void actionPerformed(final ActionEvent e)
    {
	// The slider is looked up again on every call.
	PitchSlider slider = source.getController().getPitchSlider();
	slider.increaseValueByMinorTickSpacing();
    }
}
