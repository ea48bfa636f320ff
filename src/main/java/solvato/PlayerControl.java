package solvato;

/**
 * Mouse control of a deck's play button: releasing the mouse on it selects the
 * primary player (left button) or the other one, and starts the deck.
 */
final class PlayerControl {

    /**
     * Deck whose play button this control handles.
     */
    SoundPlayerPanel panel;
    /**
     * Selector that receives the chosen player.
     */
    PlayerSelector selection;
}
