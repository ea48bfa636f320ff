/*
 * Runnable that, when run, looks up the panel for playerId through owner.totalControl and clicks
 * the PitchModeButton returned by its getWaveformView; no panel is resolved at construction.
 */
package com.solvato.midi.totalcontrol;

import solvato.PitchModeButton;

/**
 * Clicks the button on the sound player panel.
 */
final class ClickButtonTask implements Runnable {

    private int playerId;
    private ThirdPlayerPanelInvokeAction owner;

    ClickButtonTask(ThirdPlayerPanelInvokeAction parent, int playerControlerID) {
        owner = parent;
        playerId = playerControlerID;
    }

    public final void run() {
        PitchModeButton button = owner.totalControl.getSoundPlayerPanelByPlayerID(playerId).getWaveformView();
        button.doClick();
    }
}
