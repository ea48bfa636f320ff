/*
 * Gain knob for one player, ranging from 0 to 200. Moving it sends the value times 50 to the
 * player, and the value is loaded from and saved to that player id's mixer gain preference.
 */
package solvato;

import javax.swing.event.ChangeEvent;

public final class GainSlider extends BoundedSlider {

   public GainSlider(Player player) {
      super(player);
      setMinimum(0);
      setMaximum(200);
      loadImages("mixer,knob", "gain");
      reset();
      // Key names are built from the player id; id 1 gives "p1_gain_up" and "p1_gain_down".
      primaryKey = "p" + owner.getPlayerId() + "_" + "gain_up";
      secondaryKey = "p" + owner.getPlayerId() + "_" + "gain_down";
   }


   @Override
   public final void reset() {
      // Resets to half of getRange().
      setValue(getRange() / 2);
   }

   
   @Override
   public final void stateChanged(ChangeEvent e) {
      // The player gets the value scaled by 50, so 100 sends 5000; getMappedValue reports the same
      // number.
      owner.setGain(getValue() * 50);
   }

   
   @Override
   public final int getMappedValue() {
      return getValue() * 50;
   }

   
   /**
    * One frame search step backward on the player of this control, as the
    * jog wheels of the MIDI controllers do.
    */
   public final void trigger() {
      owner.searchBackward(false);
   }

   
   public final void loadGain() {
      setValue(preferences.getMixerGain(owner.getPlayerId()));
   }

   
   @Override
   public final void savePreference() {
      preferences.setMixerGain(owner.getPlayerId(), getValue());
   }
   
}
