/*
 * Toggles the side bar selection of the addressed deck, but only when the message's second data
 * byte is above the jog wheel centre value; other values do nothing.
 */
package solvato;

/**
 * Switches the loop of a deck on or off.
 */
final class SetLoopActivateAction extends OverridableAction {
    private MidiConsoleMapper mapper;

    SetLoopActivateAction(MidiConsoleMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public final void actionPerformed(MidiShortMessage msg, int playerId) {
        if (msg.getData2() > mapper.jogwheelCenterValue) {
            SoundPlayerPanel spp = mapper.getSoundPlayerPanelByPlayerID(playerId);
            spp.getSideBar().setSelected(!spp.getSideBar().isSelected());
        }
    }
}
