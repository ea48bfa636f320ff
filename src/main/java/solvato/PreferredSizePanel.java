/*
 * JPanel whose preferred size is always 500 by 450 pixels, whatever its contents or the panel
 * passed to its constructor.
 */
package solvato;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Creates a panel with predefined size.
 */
final class PreferredSizePanel extends JPanel {

	PreferredSizePanel(SkinSelectionPanel skinSelectionPanel) {
		super();
	}

	@Override
    public final Dimension getPreferredSize() {
		return new Dimension(500, 450);
	}
}
