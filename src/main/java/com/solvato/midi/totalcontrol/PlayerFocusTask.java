/*
 * Runnable whose value and panel are fixed at construction; when run it takes the panel's playlist
 * table and selects the next row for values below 64 and the previous row for 64 and above, so 0
 * moves down and 127 moves up.
 */
package com.solvato.midi.totalcontrol;

import solvato.PlaylistTable;
import solvato.SoundPlayerPanel;

/**
 * This Task moves the table selection by one row.
 */
final class PlayerFocusTask implements Runnable {

    private int value;
    private SoundPlayerPanel panel;

    PlayerFocusTask(FocusedPlayerAction parent, int value, SoundPlayerPanel panel) {
        this.value = value;
        this.panel = panel;
    }

    public final void run() {
        PlaylistTable table;

        if (this.value < 64) {
            // scroll down
            table = panel.getSongControl().getTable();
            table.selectNextRow(true);
        } else {
            // scroll up
            table = panel.getSongControl().getTable();
            table.selectPreviousRow(true);
        }
    }
}
