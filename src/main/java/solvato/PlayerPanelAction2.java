/*
 * A MIDI action that acts only when the message's second data byte is above the jog wheel centre
 * value; values at or below the centre do nothing.
 */
package solvato;

/** 
 * Show/hide the menu panel
 */
final class PlayerPanelAction2 extends OverridableAction {

    private MidiConsoleMapper owner;
    
    PlayerPanelAction2(MidiConsoleMapper owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(MidiShortMessage message, int behaviour) {
        if (message.getData2() > owner.jogwheelCenterValue) {
            PitchConfigDialog pitchDialog = PitchConfigDialog.forSlot(-1);
            // Hides the menu while the pitch dialog returned for slot -1 is visible, and shows it
            // otherwise.
            if (pitchDialog.isDialogVisible()) {
                owner.getSoundPlayerPanel().showMenu(false);
            } else {
                owner.getSoundPlayerPanel().showMenu(true);
            }
        }
    }
}
