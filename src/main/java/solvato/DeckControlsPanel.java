/*
 * Builds the control strip for the second sound player on an absolutely positioned panel. It holds
 * EQ sliders with kill buttons, a header, gain, monitor volume, pan, effect knobs with their
 * toggles, the volume fader, and mute and monitor buttons. Each effect control is always
 * constructed but is added only when the native player reports feature 1.
 */
package solvato;

import java.awt.Color;

import com.solvato.main.view.MainWindow;

/** This JPanel consists the controls for each Deck
 *
 */
public final class DeckControlsPanel extends AbstractSoundPanel {
    private HeaderPanel headerPanel;

    /**
     * Constructor which creates our Deck Controls panel
     * @param owner reference of the main mixer panel we're part of
     */
    public DeckControlsPanel(MixerPanel owner) {
        // switch on double buffering
        super.setDoubleBuffered(true);
        
        // The owner argument is never read; the deck is always bound to getPlayer2. player is
        // taken from that sound player, so both must be set before any control below is built.
        super.soundPlayer = MainWindow.getInstance().getMainView().getPlayer2();
        super.player = soundPlayer.getPlayer();
        setOpaque(false);
        // In skinning debug mode the panel is opaque and yellow, which makes its area visible.
        if (preferences.isSkinningDebugMode()) {
            setOpaque(true);
            setBackground(Color.yellow);
        }
        /**
         * null layout
         */
        this.setLayout(null);

        // Each EQ slider and its kill button share a band index: high uses 2, mid 1 and low 0.
        this.eqHighSlider = new EqSlider(player, 2);
        this.add(this.eqHighSlider);

        eqHighKillButton = new EqKillButton(2, soundPlayer);
        this.add(eqHighKillButton);

        this.eqMidSlider = new EqSlider(player, 1);
        this.add(this.eqMidSlider);

        eqMidKillButton = new EqKillButton(1, soundPlayer);
        this.add(eqMidKillButton);

        this.eqLowSlider = new EqSlider(player, 0);
        this.add(this.eqLowSlider);

        eqLowKillButton = new EqKillButton(0, soundPlayer);
        this.add(eqLowKillButton);

        headerPanel = new HeaderPanel(player);
        this.add(headerPanel);
        this.gainKnob = new GainSlider(player);
        this.add(gainKnob);

        monitorVolumeSlider = new MonitorVolumeSlider(player);
        this.add(monitorVolumeSlider);

        panKnob = new PanKnob(player);
        this.add(panKnob);

        flanger = new FlangerKnob(player);
        // The knob and button fields are set even when feature 1 is missing; only their presence
        // on the panel depends on this check.
        if (NativeAudioPlayer.isFeatureAvailable(1)) {
            this.add(flanger);
        }

        flangerButton = new FlangerToggleButton(soundPlayer, this);
        if (NativeAudioPlayer.isFeatureAvailable(1)) {
            this.add(flangerButton);
        }

        cutoffKnob = new CutoffKnob(player);
        if (NativeAudioPlayer.isFeatureAvailable(1)) {
            this.add(cutoffKnob);
        }

        cutoffButton = new CutoffToggleButton(soundPlayer, this);
        if (NativeAudioPlayer.isFeatureAvailable(1)) {
            this.add(cutoffButton);
        }

        resonanceKnob = new EchoKnob(player);
        if (NativeAudioPlayer.isFeatureAvailable(1)) {
            this.add(resonanceKnob);
        }

        resonanceButton = new BeatDetectorToggleButton(soundPlayer, this);

        if (NativeAudioPlayer.isFeatureAvailable(1)) {
            this.add(resonanceButton);
        }

        volumeSlider = new VolumeSlider(player);
        this.add(volumeSlider);

        muteButton = new MixerMuteButton(soundPlayer);
        this.add(muteButton);

        monitorButton = new MonitorToggleButton(soundPlayer);
        this.add(monitorButton);
    }

    /**
     * @return the header panel of this deck
     */
    public final HeaderPanel getHeaderPanel() {
        return headerPanel;
    }
}
