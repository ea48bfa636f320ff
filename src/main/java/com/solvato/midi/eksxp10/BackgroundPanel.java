/*
 * Swing panel that reapplies the theme's table-header background colour whenever its look and feel
 * is refreshed.
 */
package com.solvato.midi.eksxp10;

import com.solvato.main.view.ViewTheme;

import javax.swing.JPanel;

final class BackgroundPanel extends JPanel {

	BackgroundPanel(PlayerFocusPanel focusPanel) {
	}

	public final void updateUI() {
		super.updateUI();
		setBackground(ViewTheme.tableHeaderBackground);
	}

}
