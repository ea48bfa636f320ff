/*
 * When the message's second data byte exceeds 64, moves keyboard focus to the song table of the
 * panel from getSoundPlayer1, whatever playercontrolmode is, then sends player1FocusNote with true
 * and player2FocusNote with false through the controller.
 */
package com.solvato.midi.totalcontrol;

import solvato.MidiShortMessage;
import solvato.SoundPlayerPanel;
import solvato.OverridableAction;

final class DeckSyncAction extends OverridableAction {

    private TotalControlController controller;

    DeckSyncAction(TotalControlController controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(MidiShortMessage message, int playercontrolmode) {
        int value = message.getData2();

        if (value > 64) {
            SoundPlayerPanel panel = controller.getSoundPlayer1();
            panel.getSongControl().getTable().requestFocus();
            controller.sendMidiOut(controller.player1FocusNote, true);
            controller.sendMidiOut(controller.player2FocusNote, false);
        }
    }
}
