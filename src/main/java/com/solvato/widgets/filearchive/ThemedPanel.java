/*
 * Panel whose background is reset to the theme's toggle colour each time updateUI runs.
 */
package com.solvato.widgets.filearchive;

import com.solvato.main.view.ViewTheme;

import javax.swing.JPanel;

final class ThemedPanel extends JPanel {
  ThemedPanel(QuickSearchDialog owner) {
  }

  /**
   * Look and Feel changed.
   */
  @Override
  public final void updateUI() {
    super.updateUI();

    setBackground(ViewTheme.toggleBackground);
  }
}
