/*
 * Refreshes the main view's panels whenever an item becomes selected; deselection events, which
 * Swing also sends when a grouped button loses its selection, are ignored.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ToolSwitchItemListener implements ItemListener {

   ToolSwitchItemListener(ToolSwitchPanel toolSwitchPanel) {
      this.toolSwitchPanel = toolSwitchPanel;
   }

   @Override
   public void itemStateChanged(ItemEvent evt) {
      if (evt.getStateChange() == ItemEvent.SELECTED) {
         this.toolSwitchPanel.mainView.refreshPanels();
      }

   }

   private ToolSwitchPanel toolSwitchPanel;
}
