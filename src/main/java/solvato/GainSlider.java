package solvato;

import javax.swing.event.ChangeEvent;

public final class GainSlider extends BoundedSlider {

   public GainSlider(Player player) {
      super(player);
      setMinimum(0);
      setMaximum(200);
      loadSkin("mixer,knob", "gain");
      reset();
      gainUpKey = "p" + player.getPlayerId() + "_" + "gain_up";
      gainDownKey = "p" + player.getPlayerId() + "_" + "gain_down";
   }


   @Override
   public final void reset() {
      setValue(getRange() / 2);
   }

   
   @Override
   public final void stateChanged(ChangeEvent e) {
      player.setGain(getValue() * 50);
   }

   
   @Override
   public final int getGain() {
      return getValue() * 50;
   }

   
   public final void loadGain() {
      setValue(mixer.getMixerGain(player.getPlayerId()));
   }

   
   @Override
   public final void saveGain() {
      mixer.setMixerGain(player.getPlayerId(), getValue());
   }
   
}
