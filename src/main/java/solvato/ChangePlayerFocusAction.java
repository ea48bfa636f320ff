/*
 * MIDI action that swaps the mapper's focused deck between the two decks of the dual player. It
 * acts only when the second data byte of the message exceeds 64.
 */
package solvato;

/**
 * Moves the MIDI focus from one deck to the other.
 */
final class ChangePlayerFocusAction extends OverridableAction {

    private MidiConsoleMapper controller;

    ChangePlayerFocusAction(MidiConsoleMapper controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(MidiShortMessage msg, int playerID) {
        if (msg.getData2() > 64) {
            SoundPlayerPanel player1 = DualSoundPlayer.getInstance().getPlayer1();
            // Only deck 1 moves to deck 2; any other focus, including none, moves to deck 1.
            if (player1.equals(controller.getSoundPlayerPanel())) {
                controller.soundPlayerPanel = DualSoundPlayer.getInstance().getPlayer2();
            } else {
                controller.soundPlayerPanel = player1;
            }
        }
    }
}
