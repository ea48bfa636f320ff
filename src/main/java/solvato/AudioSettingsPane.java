/*
 * A task pane that starts collapsed and marked special, and fires a before_expand property change
 * just before it expands.
 */
package solvato;

import org.jdesktop.swingx.JXTaskPane;

import com.solvato.main.view.ViewTheme;

public final class AudioSettingsPane extends JXTaskPane {
  public AudioSettingsPane(TaskPaneGroup group) {
    super.setSpecial(true);
    super.setCollapsed(true);
  }

  public final void setTitle(String title) {
    super.setTitle(title);
  }

  public final void setCollapsed(boolean collapsed) {
    if (!collapsed) {
      // A boolean property change with equal old and new values is dropped, so this fires only
      // when the pane is currently collapsed; setExpanded calls the superclass directly and never
      // fires it.
      firePropertyChange("before_expand", !isCollapsed(), !collapsed);
    }
    super.setCollapsed(collapsed);
  }

  public final void setExpanded(boolean expanded) {
    super.setCollapsed(!expanded);
  }

  public final void updateUI() {
    super.updateUI();

    setBackground(ViewTheme.headlineBackground);
    setForeground(ViewTheme.headlineForeground);

    setBackground(ViewTheme.toggleBackground);
    setForeground(ViewTheme.toggleForeground);
  }
}
