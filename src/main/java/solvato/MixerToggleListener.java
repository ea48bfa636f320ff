/*
 * Reacts to the tool button's item events by asking the switch panel's main view to show the
 * mixer.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Shows the mixer when its tool button is selected.
 */
final class MixerToggleListener implements ItemListener {

   MixerToggleListener(ToolSwitchPanel toolSwitchPanel) {
      this.toolSwitchPanel = toolSwitchPanel;
   }

   @Override
   public void itemStateChanged(ItemEvent evt) {
      // Only selection counts; deselect events leave the view unchanged.
      if (evt.getStateChange() == ItemEvent.SELECTED) {
         this.toolSwitchPanel.mainView.showMixer();
      }
   }

   private ToolSwitchPanel toolSwitchPanel;
}
