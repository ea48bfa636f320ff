/*
 * Swing action that lowers the pitch slider of the bindings' controller by one minor tick spacing
 * each time it fires.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Decrease slider by minor tick spacing
 */
final class DecreaseValueAction extends AbstractAction
{
    private ActionBindings source;

    DecreaseValueAction(ActionBindings source)
    {
	super();
	this.source = source;
    }

    public final void actionPerformed(final ActionEvent e)
    {
	// The slider is looked up through the bindings on each call rather than being stored.
	PitchSlider slider = source.getController().getPitchSlider();
	slider.decreaseValueByMinorTickSpacing();
    }
}
