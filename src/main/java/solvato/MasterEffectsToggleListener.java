/*
 * When its tool button becomes selected, asks the tool switch panel's main view to show the master
 * effects.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Shows the master effects when its tool button is selected.
 */
final class MasterEffectsToggleListener implements ItemListener {

   MasterEffectsToggleListener(ToolSwitchPanel toolSwitchPanel) {
      this.toolSwitchPanel = toolSwitchPanel;
   }

   @Override
   public void itemStateChanged(ItemEvent evt) {
      // Only selection acts; a deselection event changes nothing here.
      if (evt.getStateChange() == ItemEvent.SELECTED) {
         this.toolSwitchPanel.mainView.showMasterEffects();
      }
   }

   private ToolSwitchPanel toolSwitchPanel;
}
