/*
 * A MIDI action for sampler slot 2. A note-on message runs the key map's "sampleplayer.slot2_on"
 * action and any other command runs "sampleplayer.slot2_off", each with a null event.
 */
package solvato;

import javax.swing.Action;

final class SampleSlot2Action extends OverridableAction {
    SampleSlot2Action(MidiConsoleMapper midiSoundPlayerPanel) {
    }

    @Override
    public final void actionPerformed(MidiShortMessage message,
            int playerNumber) {
        // Only the command is compared, not the velocity, so a note-on with velocity 0 still takes
        // the "on" branch. Note-off or control-change messages take the "off" branch.
        if (message.getMessage().getCommand() == MidiKeyMap.noteOnStatus) {
            Action action = KeyMapManager.getInstance().getActionMap().get(
                    "sampleplayer.slot2_on");

            action.actionPerformed(null);
        } else {
            Action action = KeyMapManager.getInstance().getActionMap().get(
                    "sampleplayer.slot2_off");

            action.actionPerformed(null);
        }
    }

}
