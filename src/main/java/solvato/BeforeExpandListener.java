package solvato;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * PropertyChangeListener that lets the group handle a pane that is about to expand
 */
final class BeforeExpandListener implements PropertyChangeListener {
  
  private TaskPaneGroup container;
  
  /**
   * Creates a new BeforeExpandListener
   * 
   * @param container
   *          TaskPaneGroup this listener is registered to
   */
  BeforeExpandListener(TaskPaneGroup container) {
    this.container = container;
  }
  
  /**
   * Processes property change events
   */
  public final void propertyChange(PropertyChangeEvent pce) {
    // Acts only on a true "before_expand" fired by an AudioSettingsPane. The group then collapses
    // the other panes just before this one opens. Collapse events and other sources pass through.
    if (pce.getPropertyName().equals("before_expand") && (Boolean)pce.getNewValue() && pce.getSource() instanceof AudioSettingsPane) { //$NON-NLS-1$
      AudioSettingsPane resize = (AudioSettingsPane)pce.getSource();
      container.collapseOthers(resize);
    }
  }
}
