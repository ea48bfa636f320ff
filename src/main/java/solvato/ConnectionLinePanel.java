/*
 * Draws a polyline through the thumb centres of the owner's band sliders, in list order, using the
 * owner's stroke and a darkened selection color.
 */
package solvato;

import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

final class ConnectionLinePanel extends JPanel
{
	private MasterEqualizerPanel owner;

	ConnectionLinePanel(MasterEqualizerPanel owner)
	{
		super();
		this.owner = owner;
	}

	/**
	 * Paints a line connecting all thumb sliders.
	 */
	@Override
	protected final void paintComponent(Graphics g)
	{
		final Graphics2D g2 = (Graphics2D) g;

		if (SystemPreferences.getInstance().isAntialiased())
		{
			// Apply antialiasing hints
			g2.addRenderingHints(ViewTheme.getInstance().renderingHints);
		}

		g2.setColor(ViewTheme.tableSelectionBackground.darker());
		g2.setStroke(owner.borderStroke);

		// Draw the connection line
		Point lastLocation = null;

		for (MasterEqSlider sliderComponent : (ArrayList<MasterEqSlider>) owner.bandSliders)
		{
			ImageSliderUI ui = (ImageSliderUI) sliderComponent.getUI();

			// A slider without an installed UI is skipped, and the line joins its neighbours
			// directly.
			if (ui != null)
			{
				Point location = ui.thumbLocation();
				Image currentThumb = ui.currentThumbImage();

				// Moves from the thumb's top-left corner to its centre: a 10x20 thumb image shifts
				// the point by 5 and 10.
				location.translate(currentThumb.getWidth(null) / 2, currentThumb.getHeight(null) / 2);
				// Converted from slider coordinates into this panel's, so points from different
				// sliders share one space.
				location = SwingUtilities.convertPoint(sliderComponent, location, this);

				if (lastLocation != null)
				{
					g2.drawLine(lastLocation.x, lastLocation.y, location.x, location.y);
				}

				lastLocation = location;
			}
		}

		super.paintComponent(g2);
	}
}
