package solvato;

import com.bley.javax.swing.JSliderX;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Moves the slider one minor tick per wheel event, or one major tick while Shift is held. The
 * amount scrolled is ignored.
 */
final class SliderWheelListener implements MouseWheelListener
{
	private JSliderX slider;

	/**
	 * Constructor.
	 */
	SliderWheelListener(JSliderX fader)
	{
		slider = fader;
	}

	public final void mouseWheelMoved(MouseWheelEvent e)
	{
		int direction;

		direction = e.getWheelRotation();

		if (e.isShiftDown())
		{
			// A rotation of 0 counts as downward and decreases the value.
			if (direction > 0)
			{
				// one major tick more
				slider.increaseValueByMajorTickSpacing();
			}
			else
			{
				// one major tick less
				slider.decreaseValueByMajorTickSpacing();
			}
		}
		else
		{
			if (direction > 0)
			{
				// one minor tick more
				slider.increaseValueByMinorTickSpacing();
			}
			else
			{
				// one minor tick less
				slider.decreaseValueByMinorTickSpacing();
			}
		}
	}
}
