package solvato;

/**
 * Group an action type belongs to (sound player, mixer, file archive, ...).
 */
public enum ActionCategory {
    /**
     * Reordering these changes their ordinal() values and the order values() returns.
     */
    SOUNDPLAYER, SPECIAL, FILEARCHIVE, PLAYLIST, MIDI, GUI, MIXER, SAMPLEPLAYER
}
