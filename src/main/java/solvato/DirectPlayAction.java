/*
 * MIDI handler that prints the controller value and selects the player's key display when the
 * value is at or above the jog-wheel center, deselecting it otherwise. Unlike the other handlers,
 * the comparison here is >=, so the center value itself selects.
 */
package solvato;

final class DirectPlayAction extends OverridableAction {
    private MidiConsoleMapper owner;

    DirectPlayAction(MidiConsoleMapper owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(MidiShortMessage message, int key) {
        int value = message.getData2();
        System.out.println("directplay2 value = " + value);
        SoundPlayerPanel soundPlayerPanel = this.owner.getSoundPlayerPanelByPlayerID(key);
        KeyDisplay keyDisplay = soundPlayerPanel.getKeyDisplay();
        if (value >= this.owner.jogwheelCenterValue) {
            keyDisplay.setSelected(true);
        } else {
            keyDisplay.setSelected(false);
        }
    }
}
