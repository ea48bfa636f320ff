/*
 * Ties a skinned toggle to one sample slot of its owning panel. Selecting it switches the text to
 * the theme's "on" foreground and starts that slot's sample; deselecting it restores the normal
 * foreground and stops the sample.
 */
package solvato;

import com.solvato.main.view.ViewTheme;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ColorToggleListener implements ItemListener {
   private SkinnedToggleButton component;
   private SamplePlayerPanel owner;

   
   ColorToggleListener(SamplePlayerPanel owner, SkinnedToggleButton component) {
      this.owner = owner;
      this.component = component;
   }
   
   
   public final void itemStateChanged(ItemEvent e) {
      // The slot is looked up from the owner on every event, so the listener stores no index of
      // its own.
      int slotIndex = owner.getSlotIndex(component);
      if (e.getStateChange() == ItemEvent.SELECTED) {
         component.setForeground(ViewTheme.toggleOnForeground);
         owner.sampleModel.startSample(slotIndex);
      } else {
         component.setForeground(ViewTheme.toggleForeground);
         owner.sampleModel.stopSample(slotIndex);
      }
   }
   
}
