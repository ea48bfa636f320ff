/*
 * Flips the monitor button of the left mixer panel for deck 1 or of the right panel for deck 2;
 * any other deck value does nothing.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ToggleAction2 extends AbstractAction {
  
  private ActionBindings panel;
  
  ToggleAction2(final ActionBindings panel) {
    super();
    this.panel = panel;
  }
  
  public final void actionPerformed(final ActionEvent e) {
    
    MonitorToggleButton button = null;
    if (panel.deck == 1) {
      button = MixerPanel.getInstance().getLeftPanel().getMonitorButton();
    } else if (panel.deck == 2) {
      button = MixerPanel.getInstance().getRightPanel().getMonitorButton();
    }
    // This covers a deck other than 1 or 2 and a null button.
    if (button != null) {
      button.setSelected(!button.isSelected());
    }
  }
}
