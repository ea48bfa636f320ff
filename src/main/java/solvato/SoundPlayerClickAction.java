/*
 * A MIDI action that clicks the waveform-view button of the deck with the given player ID when the
 * message's second data byte is strictly above the panel's jogwheelCenterValue. For example, with
 * a center of 64, a value of 65 clicks and 64 does nothing.
 */
package solvato;

final class SoundPlayerClickAction extends OverridableAction {
    private MidiConsoleMapper panel;

    SoundPlayerClickAction(
            MidiConsoleMapper soundPlayerPanel) {
        panel = soundPlayerPanel;
    }

    @Override
    public final void actionPerformed(MidiShortMessage message, int index) {
        int data2;

        if ((data2 = message.getData2()) > panel.jogwheelCenterValue) {
            panel.getSoundPlayerPanelByPlayerID(index).getWaveformView()
                    .doClick();
        }
    }

}
