/*
 * Panel whose background follows the view theme's table header color.
 */
package com.solvato.midi.herculesdjconsole;

import com.solvato.main.view.ViewTheme;

import javax.swing.JPanel;

/**
 * Background panel of the EQ/FX buttons.
 */
final class EqFxLayoutPanel extends JPanel {

	EqFxLayoutPanel(HerculesEqFxPanel eqFxPanel) {
	}

	public final void updateUI() {
		// The color is set after super.updateUI(), so a look-and-feel change cannot overwrite it.
		super.updateUI();
		setBackground(ViewTheme.tableHeaderBackground);
	}

}
