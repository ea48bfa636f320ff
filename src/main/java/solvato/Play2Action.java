package solvato;

/**
 * Clicks the play button of a deck on each MIDI note-on.
 */
final class Play2Action extends OverridableAction {
    private MidiConsoleMapper host;

    Play2Action(MidiConsoleMapper host) {
        this.host = host;
    }

    @Override
    public final void actionPerformed(MidiShortMessage message, int playerID) {
        // Only the command is checked, not the velocity; any other message is ignored.
        if (message.getMessage().getCommand() == MidiKeyMap.noteOnStatus) {
            this.host.getSoundPlayerPanelByPlayerID(playerID).getPlayButton().doClick();
        }
    }
}
