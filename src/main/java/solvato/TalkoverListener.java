package solvato;

/**
 * Lights the talkover LED of the controller while the mixer's talkover is on.
 */
final class TalkoverListener implements ButtonModeListener {
    private MidiMixerPanel panel;

    TalkoverListener(MidiMixerPanel panel) {
        this.panel = panel;
    }

    public final void buttonModeChanged(int mode) {
        // Mode 1 lights the LED; any other mode, e.g. 2, turns it off.
        panel.sendMidiOut(MidiMixerPanel.ccMessage36, mode == 1);
    }
}
