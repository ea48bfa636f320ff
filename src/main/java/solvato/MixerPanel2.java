package solvato;

import com.solvato.main.view.MainWindow;

import java.awt.Color;

public final class MixerPanel2 extends AbstractSoundPanel {

   private HeaderPanel topBar;


   public MixerPanel2(final MixerPanel owner) {
      soundPlayer = MainWindow.getInstance().getMainView().getMainPanel();
      fxPanel = soundPlayer.getFxPanel();
      setOpaque(false);
      if (preferences.isSkinningDebugMode()) {
         setOpaque(true);
         setBackground(Color.yellow);
      }
      setLayout(null);

      pitchSlider = new EffectSlider(fxPanel, 2);
      add(pitchSlider);
      loopA = new EqKillButton(2, soundPlayer);
      add(loopA);
      tempoSlider = new EffectSlider(fxPanel, 1);
      add(tempoSlider);
      loopB = new EqKillButton(1, soundPlayer);
      add(loopB);
      gainSlider = new EffectSlider(fxPanel, 0);
      add(gainSlider);
      loopC = new EqKillButton(0, soundPlayer);
      add(loopC);
      topBar = new HeaderPanel(fxPanel);
      add(topBar);
      normalizer = new GainSlider(fxPanel);
      add(normalizer);
      limiter = new MonitorVolumeSlider(fxPanel);
      add(limiter);
      compressor = new CompressorKnob(fxPanel);
      add(compressor);
      flanger = new FlangerKnob(fxPanel);
      if (ModeFlags.isFeatureAvailable(1)) {
         add(flanger);
      }
      sampler = new FlangerToggleButton(soundPlayer, this);
      if (ModeFlags.isFeatureAvailable(1)) {
         add(sampler);
      }
      delay = new DelayKnob(fxPanel);
      if (ModeFlags.isFeatureAvailable(1)) {
         add(delay);
      }
      scratch = new CutoffToggleButton(soundPlayer, this);
      if (ModeFlags.isFeatureAvailable(1)) {
         add(scratch);
      }
      echo = new EchoKnob(fxPanel);
      if (ModeFlags.isFeatureAvailable(1)) {
         add(echo);
      }
      beatDetector = new BeatDetectorToggleButton(soundPlayer, this);
      if (ModeFlags.isFeatureAvailable(1)) {
         add(beatDetector);
      }
      equalizer = new VolumeSlider(fxPanel);
      add(equalizer);
      fader = new MixerMuteButton(soundPlayer);
      add(fader);
      recorder = new MonitorToggleButton(soundPlayer);
      add(recorder);
   }


   /**
    * Retrieves the top bar.
    */
   public final HeaderPanel getTopBar() {
      return topBar;
   }

}
