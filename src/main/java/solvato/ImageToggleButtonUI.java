/*
 * Renders a toggle button entirely from images whose URLs are set through the setters before the
 * UI installs its defaults. installDefaults builds icons from those URLs, sizes the button to the
 * non-pressed image and installs the icons for normal, selected and rollover states. It also turns
 * off the border and the focus painting.
 */
package solvato;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.plaf.metal.MetalToggleButtonUI;

public final class ImageToggleButtonUI extends MetalToggleButtonUI {

	private static Rectangle viewRect = new Rectangle();
	private static Rectangle textRect = new Rectangle();
	private static Rectangle iconRect = new Rectangle();

	/**
	 * Logger for this button UI.
	 */
	private Logger logger = Logger.getLogger(this.getClass().getName());

	private URL nonPressedUrl, pressedUrl, selectedUrl, focusUrl;

	private ImageIcon nonPressedIcon, pressedIcon, selectedIcon, focusIcon;

	public ImageToggleButtonUI() {
		super();
	}

	public final void installDefaults(AbstractButton jb) {
		super.installDefaults(jb);
		this.logger.finer("Loading Images...");

		this.logger.finer("Loading Button Image nonpressed from " + this.nonPressedUrl);
		// Both the non-pressed and pressed URLs have to be set, because these icons are built
		// without a null check.
		this.nonPressedIcon = new ImageIcon(this.nonPressedUrl);

		this.logger.finer("Loading Button Image pressed from " + this.pressedUrl);
		this.pressedIcon = new ImageIcon(this.pressedUrl);

		if (this.selectedUrl != null) {
			this.logger.finer("Loading Button Image selected from " + this.selectedUrl);
			this.selectedIcon = new ImageIcon(this.selectedUrl);
		} else {
			// Without a selected image, the selected state reuses the pressed image.
			this.selectedIcon = this.pressedIcon;
		}

		if (this.focusUrl != null) {
			this.logger.finer("loading Button Image focus from " + this.focusUrl);
			this.focusIcon = new ImageIcon(this.focusUrl);
			// The focus image serves as the rollover icon, and only when a focus URL was given.
			jb.setRolloverIcon(this.focusIcon);
		}

		// The button's minimum, preferred and maximum sizes are all locked to the non-pressed
		// image so layouts cannot stretch it.
		jb.setSize(this.nonPressedIcon.getIconWidth(), this.nonPressedIcon.getIconHeight());
		jb.setPreferredSize(jb.getSize());
		jb.setMinimumSize(jb.getSize());
		jb.setMaximumSize(jb.getSize());

		jb.setIcon(this.nonPressedIcon);
		// The pressed image is never installed as the pressed icon. It only serves as the fallback
		// for the selected state.
		jb.setPressedIcon(null);
		jb.setSelectedIcon(this.selectedIcon);
		jb.setBorderPainted(false);
	}

	/**
	 * Left empty so the Metal focus rectangle is not drawn over the images.
	 */
	protected final void paintFocus(Graphics g, AbstractButton jb, Rectangle v, Rectangle t, Rectangle i) {
		// no focus painting
	}
	
	public final void setNonPressedUrl(URL nonPressedUrl) {
		this.nonPressedUrl = nonPressedUrl;
	}

	public final void setPressedUrl(URL pressedUrl) {
		this.pressedUrl = pressedUrl;
	}

	public final void setSelectedUrl(URL selectedUrl) {
		this.selectedUrl = selectedUrl;
	}

	public final void setFocusUrl(URL focusUrl) {
		this.focusUrl = focusUrl;
	}

}
