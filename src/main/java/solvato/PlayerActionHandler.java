package solvato;

/**
 * Maps the controller players buttons to the playbutton of the relevant player.
 */
final class PlayerActionHandler extends OverridableAction {
    private MidiConsoleMapper panel;

    PlayerActionHandler(MidiConsoleMapper panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(MidiShortMessage evt, int id) {
        int value = evt.getData2();
        // Only values above the jogwheel center count as a press. Lower values do nothing.
        if (value > panel.jogwheelCenterValue) {
            PlayButton playBtn = panel.getSoundPlayerPanelByPlayerID(id).getPlayButton();
            //if player is running
            if (playBtn.getDeck().isPlaying()) {
                playBtn.onSelectionChanged(true);
            } else {
                playBtn.doClick();
            }
        }

    }
}
