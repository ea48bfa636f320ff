package solvato;

/**
 * This is the application mapping of the jog wheel:
 *
 * IN MODE 0:
 * <ul>
 * <li>the jog wheel is being used for cue positioning while in stop playing state,</li>
 * <li>and for pitching while in normal play mode.</li>
 * </ul>
 * OTHER MODES:
 * <ul>
 * <li>in song selection mode, jogging scrolls through the music archive,</li>
 * <li>in playlist navigation mode, jogging scrolls through the playlist of the current selected panel.</li>
 * </ul>
 */
final class JogWheelAction extends OverridableAction {
    private MidiConsoleMapper owner;

    JogWheelAction(MidiConsoleMapper owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(MidiShortMessage e, int id) {
        // in MODE 0, the jog wheel is being used for cue positioning/pitching
        // in modes 1/2, jogging scrolls through either the playlist or the archive
        if (MidiConsoleMapper.consoleMode == 0) {
            SoundPlayerPanel panel = owner.getSoundPlayerPanelByPlayerID(id);

            // A paused player counts as stopped here, so the wheel searches frames instead of
            // pitching.
            if (panel.isPlaying() && !panel.getPlayer().isPaused()) {
                owner.jogwheelForPitching(id, e);
            } else {
                owner.jogwheelForFrameSearching(id, e);
            }
        } else if (MidiConsoleMapper.consoleMode == 1) {
            owner.jogwheelForFAMode(id, e);
        } else if (MidiConsoleMapper.consoleMode == 2) {
            owner.jogwheelForPlaylistMode(id, e);
        }
    }
}
