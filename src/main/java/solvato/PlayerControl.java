package solvato;

/**
 * Mouse control of a deck's play button: releasing the mouse on it selects the
 * primary player (left button) or the other one, and starts the deck.
 */
final class PlayerControl {

    final SoundPlayerPanel panel;
    final PlayerSelector selection;

    PlayerControl(SoundPlayerPanel panel, PlayerSelector selection) {
        this.panel = panel;
        this.selection = selection;
        panel.getPlayButton().addMouseListener(new SelectionReleaseAdapter(this));
    }
}
