/*
 * Shows or hides the sample player's overlay to match the help button's selection on each item
 * change, reading the state from the button rather than from the event.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class HelpToggleListener implements ItemListener {

   private SamplePlayerPanel samplePlayerPanel;

   HelpToggleListener(SamplePlayerPanel samplePlayerPanel) {
      this.samplePlayerPanel = samplePlayerPanel;
   }

   @Override
   public final void itemStateChanged(ItemEvent e) {
      this.samplePlayerPanel.setOverlayVisible(this.samplePlayerPanel.helpButton.isSelected());
   }
}
