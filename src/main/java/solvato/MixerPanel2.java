/*
 * Mixer strip bound to the first player of the main view. It builds high, mid and low EQ sliders
 * with kill buttons for bands 2, 1 and 0, plus gain, monitor volume, pan, volume, mute and monitor
 * controls and a header bar, all under a null layout. The flanger, cutoff and echo knobs and their
 * toggle buttons are always created but only added when feature 1 is available, so these fields
 * are set in either case.
 */
package solvato;

import com.solvato.main.view.MainWindow;

import java.awt.Color;

public final class MixerPanel2 extends AbstractSoundPanel {

   private HeaderPanel topBar;


   public MixerPanel2(final MixerPanel owner) {
      soundPlayer = MainWindow.getInstance().getMainView().getPlayer1();
      player = soundPlayer.getPlayer();
      setOpaque(false);
      // In skinning debug mode the panel becomes opaque with a yellow background.
      if (preferences.isSkinningDebugMode()) {
         setOpaque(true);
         setBackground(Color.yellow);
      }
      // With a null layout no manager positions the children, and this constructor sets no bounds
      // on them.
      setLayout(null);

      eqHighSlider = new EqSlider(player, 2);
      add(eqHighSlider);
      eqHighKillButton = new EqKillButton(2, soundPlayer);
      add(eqHighKillButton);
      eqMidSlider = new EqSlider(player, 1);
      add(eqMidSlider);
      eqMidKillButton = new EqKillButton(1, soundPlayer);
      add(eqMidKillButton);
      eqLowSlider = new EqSlider(player, 0);
      add(eqLowSlider);
      eqLowKillButton = new EqKillButton(0, soundPlayer);
      add(eqLowKillButton);
      topBar = new HeaderPanel(player);
      add(topBar);
      gainKnob = new GainSlider(player);
      add(gainKnob);
      monitorVolumeSlider = new MonitorVolumeSlider(player);
      add(monitorVolumeSlider);
      panKnob = new PanKnob(player);
      add(panKnob);
      flanger = new FlangerKnob(player);
      // Each of the six effect controls repeats this same check before it is added.
      if (ModeFlags.isFeatureAvailable(1)) {
         add(flanger);
      }
      flangerButton = new FlangerToggleButton(soundPlayer, this);
      if (ModeFlags.isFeatureAvailable(1)) {
         add(flangerButton);
      }
      cutoffKnob = new CutoffKnob(player);
      if (ModeFlags.isFeatureAvailable(1)) {
         add(cutoffKnob);
      }
      cutoffButton = new CutoffToggleButton(soundPlayer, this);
      if (ModeFlags.isFeatureAvailable(1)) {
         add(cutoffButton);
      }
      resonanceKnob = new EchoKnob(player);
      if (ModeFlags.isFeatureAvailable(1)) {
         add(resonanceKnob);
      }
      resonanceButton = new BeatDetectorToggleButton(soundPlayer, this);
      if (ModeFlags.isFeatureAvailable(1)) {
         add(resonanceButton);
      }
      volumeSlider = new VolumeSlider(player);
      add(volumeSlider);
      muteButton = new MixerMuteButton(soundPlayer);
      add(muteButton);
      monitorButton = new MonitorToggleButton(soundPlayer);
      add(monitorButton);
   }


   /**
    * Retrieves the top bar.
    */
   public final HeaderPanel getTopBar() {
      return topBar;
   }

}
