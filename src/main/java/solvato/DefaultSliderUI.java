package solvato;

import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JSlider;

/**
 * Image slider UI used when the skin names no UI class: a painted track
 * (a bordered slot along the slider) and the skin's thumb images.
 */
public final class DefaultSliderUI extends ImageSliderUI {

	public DefaultSliderUI(JSlider slider) {
		super(slider);
	}

	/**
	 * Paints the track image, or the focused track image.
	 */
	public final void renderState(boolean focus) {
		Image image = focus ? trackFocusImage : trackImage;
		Graphics2D g = (Graphics2D) image.getGraphics();
		if (renderingHints != null) {
			g.addRenderingHints(renderingHints);
		}
		int w = image.getWidth(null);
		int h = image.getHeight(null);
		boolean vertical = slider.getOrientation() == JSlider.VERTICAL;
		// The slot is 4 pixels thick and centred across the slider. In a 20 pixel wide vertical
		// image it starts at x = 8.
		int x = vertical ? w / 2 - 2 : 0;
		int y = vertical ? 0 : h / 2 - 2;
		// This is one less than the image size, because drawRect covers width + 1 pixels and would
		// otherwise clip the far border.
		int width = vertical ? 4 : w - 1;
		int height = vertical ? h - 1 : 4;
		g.setColor(fillColor);
		g.fillRect(x, y, width, height);
		g.setColor(focus ? borderColor.brighter() : borderColor);
		g.drawRect(x, y, width, height);
		g.dispose();
	}
}
