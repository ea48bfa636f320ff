/*
 * A Runnable that loads the selected file into the deck with the stored player ID, but only when
 * the stored message's second data byte is strictly above the owner panel's jogwheelCenterValue.
 */
package solvato;

final class SoundPlayerPanelUpdater implements Runnable {
    private int playerId;
    private InvokeLaterAction action;
    private MidiShortMessage message;

    SoundPlayerPanelUpdater(InvokeLaterAction action1,
            MidiShortMessage message1, int playerId1) {
        action = action1;
        message = message1;
        playerId = playerId1;
    }

    public final void run() {
        int value;

        // A value equal to the center counts as not pressed, so nothing is loaded.
        if ((value = message.getData2()) > action.owner.jogwheelCenterValue) {
            action.owner.getSoundPlayerPanelByPlayerID(playerId)
                    .loadSelectedFile();
        }
    }

}
