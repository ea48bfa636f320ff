/*
 * Sets the sample player's master volume from a horizontal slider ranging from 1 to 100, whose
 * tooltip shows the current value. Each value change goes straight to the player panel as a
 * double. loadValue and saveValue copy the value from and to the system preferences, and refresh
 * resets it to 100.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.TooltipController;
import com.solvato.preferences.SystemPreferences;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class SamplerVolumeSlider extends SkinnedSlider2 implements ChangeListener {

   private String tooltipPrefix;
   private SamplePlayerPanel2 playerPanel;

   public SamplerVolumeSlider(SamplePlayerPanel2 playerPanel) {
      super(null);
      this.playerPanel = playerPanel;
      TooltipController.getInstance().registerComponent(this);
      this.setMinimum(1);
      this.setMaximum(100);
      this.setOrientation(JSlider.HORIZONTAL);
      this.setOpaque(false);
      this.setMajorTickSpacing(10);
      this.setMinorTickSpacing(1);
      this.setOpaque(false);
      this.setPaintTrack(false);
      this.setFocusable(false);
      SwingFactory_HC m = SwingFactory_HC.getInstance();
      String mes = m.createMessageNew("middleconsole/sampleplayer/slider[@id='sampler_volume']/tt");
      // The prefix is fetched once; getToolTipText appends the live value, so the tip reads as the
      // prefix followed by, for example, 42.
      this.tooltipPrefix = mes + ": ";
      this.loadSkin("dualsoundplayer/middleconsole,panel2,cards,sampleplayer,slider", "volume");
      // The listener is registered last, so changes made while constructing are not pushed to the
      // player panel.
      this.addChangeListener(this);
   }

   @Override
   public final String getToolTipText() {
      int volume = this.getValue();
      return this.tooltipPrefix + volume;
   }

   public final void loadValue() {
      int volume = SystemPreferences.getInstance().getSamplePlayerVolume();
      // The slider clamps to its range, so a stored 0 becomes 1 and 150 becomes 100; if the value
      // actually changes, stateChanged passes it on.
      this.setValue(volume);
   }

   public final void saveValue() {
      int value = this.getValue();
      SystemPreferences.getInstance().setSamplePlayerVolume(value);
   }

   @Override
   public final void stateChanged(ChangeEvent e) {
      // With a null panel, the change stays on the slider only.
      if (this.playerPanel != null) {
         double value = this.getValue();
         this.playerPanel.applyMasterVolume(value);
      }

   }

   @Override
   public final void refresh() {
      // Setting 100 notifies stateChanged only if the value was not already 100.
      this.setValue(100);
   }
}
