/*
 * MIDI action for a deck's play button. When the deck plays, it calls startPlayThread(false);
 * otherwise it calls startStopThread.
 */
package solvato;

/**
 * Brakes the playing deck, or spins the stopped deck up.
 */
final class BreakAndSpinUpAction extends OverridableAction {

    private MidiConsoleMapper controller;

    BreakAndSpinUpAction(MidiConsoleMapper controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(MidiShortMessage msg, int playerID) {
        // Only a second data byte above 64 acts, so values from 0 to 64 (such as a release) do
        // nothing.
        if (msg.getData2() > 64) {
            SoundPlayerPanel spp = controller.getSoundPlayerPanel();
            if (spp.isPlaying()) {
                spp.getPlayButton().startPlayThread(false);
            } else {
                spp.getPlayButton().startStopThread();
            }
        }
    }
}
