package solvato;

import com.solvato.main.view.ViewTheme;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * A panel that paints an image over a background filled with a plain color.
 * 
 */
final class ImagePanel extends JPanel {
	
	/**
	 * The image to display.
	 * @uml.property name="image"
	 */
	private Image image;

	/**
	 * Creates an <code>ImagePanel</code> with the given owner and image.
	 */
	ImagePanel(LoadingPanel owner, Image image) {
		super();
		this.image = image;
	}
	
	/**
	 * @see JPanel#paintComponent(Graphics)
	 */
	public final void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Without an image, only the default background is painted. With one, the plain theme
		// color fills the panel first, and the image is drawn unscaled at the top left.
		if (this.image != null) {
			g.setColor(ViewTheme.plainColor);
			g.fillRect(0,0,this.getWidth(),this.getHeight());
			g.drawImage(this.image, 0, 0, null);
		}
	}

}
