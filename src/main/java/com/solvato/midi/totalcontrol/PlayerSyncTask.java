package com.solvato.midi.totalcontrol;

import solvato.SoundPlayerPanel;

/**
 * Toggles the filter control of a sound player panel and mirrors its state
 * on the side bar.
 */
final class PlayerSyncTask implements Runnable {

    private int playerId;
    private SecondPlayerPanelInvokeAction owner;

    PlayerSyncTask(SecondPlayerPanelInvokeAction parent, int playerControlerID) {
        owner = parent;
        playerId = playerControlerID;
    }

    public final void run() {
        SoundPlayerPanel panel = owner.totalControl.getSoundPlayerPanelByPlayerID(playerId);

        // The click runs first so the side bar copies the filter control's state after the toggle,
        // not before it.
        panel.getFilterControl().doClick();
        panel.getSideBar().setSelected(panel.getFilterControl().isSelected());
    }
}
