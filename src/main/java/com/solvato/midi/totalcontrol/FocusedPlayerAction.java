/*
 * Resolves a sound player panel, the focused one when the second argument is -1 or else the one
 * with that player ID, and queues a PlayerFocusTask carrying that panel and the message's second
 * data byte.
 */
package com.solvato.midi.totalcontrol;

import javax.swing.SwingUtilities;

import solvato.MidiShortMessage;
import solvato.OverridableAction;
import solvato.SoundPlayerPanel;

/**
 * Moves the playlist selection of the given or the focused player on the
 * Swing event thread.
 */
final class FocusedPlayerAction extends OverridableAction {

    private TotalControlController controller;

    FocusedPlayerAction(TotalControlController controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(MidiShortMessage payload, int focusedPlayerID) {
        int value = payload.getData2();
        SoundPlayerPanel panel = null;

        if (focusedPlayerID == -1) {
            panel = controller.getFocusedSoundPlayerPanel();
        } else {
            panel = controller.getSoundPlayerPanelByPlayerID(focusedPlayerID);
        }

        // The panel is chosen now on the calling thread; only the table change is deferred.
        SwingUtilities.invokeLater(new PlayerFocusTask(this, value, panel));
    }
}
