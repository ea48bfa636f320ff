/*
 * Panel whose background follows the theme's table-header colour, reapplied on every look-and-feel
 * refresh.
 */
package solvato;

import javax.swing.JPanel;

import com.solvato.main.view.ViewTheme;

final class BackgroundPanel extends JPanel {
	BackgroundPanel(final EqFxPanel eqFxPanel) {
	}

	@Override
	public final void updateUI() {
		super.updateUI();
		this.setBackground(ViewTheme.tableHeaderBackground);
	}
}
