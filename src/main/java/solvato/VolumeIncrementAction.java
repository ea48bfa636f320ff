/*
 * A MIDI action that steps a mixer channel's volume by 500 per message. Player 1 uses the left
 * channel's slider and any other player number uses the right one. If the slider is missing, the
 * message is ignored.
 */
package solvato;

public final class VolumeIncrementAction extends OverridableAction {
    public VolumeIncrementAction(MidiConsoleMapper midiSoundPlayerPanel) {
    }

    @Override
    public final void actionPerformed(MidiShortMessage message,
            int playerNumber) {
        int data2;

        data2 = message.getData2();

        VolumeSlider volumeSlider;

        if (playerNumber == 1) {
            volumeSlider = MixerPanel.getInstance().getLeftPanel().getVolumeSlider();
        } else {
            volumeSlider = MixerPanel.getInstance().getRightPanel().getVolumeSlider();
        }

        if (volumeSlider == null) {
            return;
        }

        // The second data byte sets the direction. Values 0 to 63 raise the value by 500 and 64 or
        // above lower it, so 1 raises and 127 lowers.
        if (data2 < 64) {
            volumeSlider.increaseValue(500.0);
        } else {
            volumeSlider.increaseValue(-500.0);
        }
    }
}
