package solvato;

import java.awt.event.ActionEvent;

/**
 * Cue button held down: plays the deck from its cue point until the cue is released
 * (by key binding or by MIDI).
 */
final class CuePressedAction extends OverridableAction {
    private ActionBindings bindings;
    private MidiConsoleMapper mixer;

    CuePressedAction(ActionBindings bindings) {
        this.bindings = bindings;
    }

    CuePressedAction(MidiConsoleMapper mixer) {
        this.mixer = mixer;
    }

    @Override
    public final void actionPerformed(MidiShortMessage msg, int playerId) {
        // Only the first press clicks play; repeated presses do nothing until the flag is cleared.
        if (!mixer.enabled) {
            mixer.getSoundPlayerPanelByPlayerID(playerId).getPlayButton().doClick();
        }
        // Each constructor sets only one field, so an instance must only receive the matching kind
        // of call.
        mixer.enabled = true;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (!bindings.pitchBent) {
            bindings.getController().getPlayButton().doClick();
        }
        bindings.pitchBent = true;
    }
}
