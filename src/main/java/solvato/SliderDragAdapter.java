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
			slider.unusedFloat = slider.player.getPosition();
			slider.unusedLong = System.currentTimeMillis();
			slider.unusedDouble = slider.getValue();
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
				long diff = now - slider.unusedLong;

				slider.player.setPosition(slider.unusedFloat + (diff * 100) / slider.player.getTimeScale());
				slider.setValue((int) slider.unusedDouble);
			}
			else
			{
				slider.setValue(0);
			}
		}
	}
}
