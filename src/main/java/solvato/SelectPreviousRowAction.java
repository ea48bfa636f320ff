package solvato;

/**
 * Selects the previous row of the playlist that has the focus.
 */
final class SelectPreviousRowAction extends OverridableAction {
    private MidiMixerPanel controller;

    SelectPreviousRowAction(MidiMixerPanel controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(MidiShortMessage msg, int playerId) {
        // Only levels strictly above the centre move the selection. The focused deck is used, not
        // playerId. Its table must be a WrapNavigableTable.
        if (msg.getData2() > controller.jogwheelCenterValue) {
            ((WrapNavigableTable) controller.getFocusedSoundPlayerPanel().getSongControl().getTable()).selectPreviousRow(true);
        }
    }
}
