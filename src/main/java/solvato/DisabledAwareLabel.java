package solvato;

import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * A label painted as a solid block: in the foreground color when enabled,
 * in the background color when disabled.
 */
final class DisabledAwareLabel extends JLabel {

	/**
	 * Constucts the new <code>DisabledAwareLabel</code>.
	 * @param owner the owning panel
	 */
	DisabledAwareLabel(final MiddleConsolePanel2 owner) {
		super();
	}

	/**
	 * @see JComponent#paintComponent(Graphics)
	 */
	protected final void paintComponent(Graphics g) {
		if (this.isEnabled()) {
			g.setColor(getForeground());
		} else {
			g.setColor(getBackground());
		}
		// There is no super call, so the label's text and icon are never painted, only the solid
		// color block.
		g.fillRect(0,0,getWidth(),getHeight());
	}
}
