/*
 * Sets the pitch slider of the panel whose player ID equals actionMode from the message's raw
 * second data byte, then reports on MIDI out whether that byte is exactly 63: through browseNote
 * for mode 1 and playlistLoadNote for mode 2.
 */
package com.solvato.midi.totalcontrol;

import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.SoundPlayerPanel;

final class JogWheelAction extends OverridableAction {

    private TotalControlController controller;

    JogWheelAction(TotalControlController controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(MidiShortMessage message, int actionMode) {
        int value = message.getData2();
        SoundPlayerPanel spPanel = controller.getSoundPlayerPanelByPlayerID(actionMode);

        spPanel.getPitchSlider().setValueFromPosition(value, true);
        // 63 sends the note with true and any other value sends it with false, so each message
        // refreshes it; modes other than 1 and 2 send nothing.
        if (value == 63) {
            if (actionMode == 1) {
                controller.sendMidiOut(controller.browseNote, true);
            }
            if (actionMode == 2) {
                controller.sendMidiOut(controller.playlistLoadNote, true);
            }
        } else {
            if (actionMode == 1) {
                controller.sendMidiOut(controller.browseNote, false);
            }
            if (actionMode == 2) {
                controller.sendMidiOut(controller.playlistLoadNote, false);
            }
        }
    }
}
