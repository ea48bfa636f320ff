package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Maus-Listener: spielt die Auswahl ab, wenn der Button nicht selektiert ist.
 */
final class PressSelectListener2 extends MouseAdapter
{
    private SelectButton button;
    private PreviewPlayerPanel action;

    PressSelectListener2(SelectButton button, PreviewPlayerPanel action)
    {
	this.button = button;
	this.action = action;
    }

    @Override
    public final void mousePressed(final MouseEvent e)
    {
	// Plays only if the button is not yet selected when pressed, so pressing an already selected
	// button does nothing here.
	if (!this.button.isSelected())
	{
	    action.playSelected();
	}
    }
}
