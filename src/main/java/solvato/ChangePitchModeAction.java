package solvato;

import com.solvato.preferences.SystemPreferences;

/**
 * Switches the pitch slider of the addressed deck between pitch and time stretching.
 */
final class ChangePitchModeAction extends OverridableAction {

    private MidiConsoleMapper controller;

    ChangePitchModeAction(MidiConsoleMapper controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(MidiShortMessage msg, int playerID) {
        if (msg.getData2() > 64 && NativeAudioPlayer.isFeatureAvailable(10)) {
            int id = controller.getSoundPlayerPanelByPlayerID(playerID).getPlayerId();
            SystemPreferences preferences = SystemPreferences.getInstance();
            preferences.sp_setPitchSliderMode(id, (preferences.sp_getPitchSliderMode(id) + 1) % 2);
        }
    }
}
