package solvato;

/**
 * Right mouse button control of a deck's play button: a right click fades the
 * deck out in cue mode and toggles playback otherwise.
 */
final class PlayerControlPanel {

    /**
     * Deck that the right click fades out or toggles.
     */
    SoundPlayerPanel player;
}
