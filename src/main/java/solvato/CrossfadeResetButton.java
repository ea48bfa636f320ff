/*
 * Button that, when enabled, stops any running mixer worker and moves the crossfader back to its
 * midpoint. The mixer comes from the constructor or is looked up lazily from the MixerPanel
 * singleton on the first click. The message path is set only when
 * NativeAudioPlayer.isFeatureAvailable(7) is true, and then depends on the enabled flag.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.DefaultButtonModel;

public final class CrossfadeResetButton extends BaseButton {
    MixerPanel3 mixer;
    private boolean enabled;
    /**
     * Static, so every instance shares one button model and thus one pressed, armed and selected
     * state.
     */
    private static DefaultButtonModel sharedModel = new DefaultButtonModel();

    public CrossfadeResetButton(boolean enabled) {
        this(null, true);
    }

    public CrossfadeResetButton(MixerPanel3 mixer, boolean enabled) {
        super("mixer,b_crossfade_reset", "crossfade_reset_on");
        this.mixer = mixer;
        this.enabled = enabled;

        setModel(sharedModel);
        addMouseListener(new ButtonMouseListener(this));

        if (NativeAudioPlayer.isFeatureAvailable(7)) {
            if (this.enabled) {
                setMessagePath("dualsoundplayer/middleconsole/panel2/cards/fadingpanel/togglebutton[@id='crossfade_reset']");
            } else {
                setMessagePath("mixer/togglebutton[@id='crossfade_reset']");
            }
        }
    }

    /**
     * Lazily looks up the mixer.
     */
    private MixerPanel3 getMixer() {
        if (mixer == null) {
            mixer = MixerPanel.getInstance().getMidPanel();
        }
        return mixer;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (!enabled) return;
        // Calling getMixer() here also fills the mixer field, which the following lines then read
        // directly.
        if (getMixer().isWorkerRunning()) {
            getMixer().cancelRunningWorker();
        }
        // after the positions the fade has already handed to the event queue
        mixer.setCrossfadePosition(mixer.getCrossfader().getMidpoint());
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onHide() {
    }
}
