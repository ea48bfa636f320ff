/*
 * A right-click or Ctrl-press records the owner's position, the time and the slider value; a
 * right-button release with Ctrl advances the position by elapsed time over pitch and restores the
 * value, otherwise it resets the value to 0.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class SliderDragAdapter extends MouseAdapter
{
	private PitchSlider slider;

	SliderDragAdapter(PitchSlider slider)
	{
		this.slider = slider;
	}

	@Override
	public final void mousePressed(MouseEvent e)
	{
		if (SwingUtilities.isRightMouseButton(e) || e.isControlDown())
		{
			slider.floatToBePrinted = slider.owner.getPosition();
			slider.timer = System.currentTimeMillis();
			slider.doubleToBePrinted = slider.getValue();
		}
	}

	@Override
	public final void mouseReleased(MouseEvent e)
	{
		if (SwingUtilities.isRightMouseButton(e))
		{
			if (e.isControlDown())
			{
				long now = System.currentTimeMillis();
				long diff = now - slider.timer;

				// Example: holding 500 ms at pitch 100 adds 500*100/100 = 500 to the saved
				// position.
				slider.owner.setPosition((long) (slider.floatToBePrinted + (diff * 100) / slider.owner.getPitch()));
				slider.setValue((int) slider.doubleToBePrinted);
			}
			else
			{
				slider.setValue(0);
			}
		}
	}
}
