/*
 * Turns MIDI events into the keyboard's sample-player slot 1 actions: a note-on runs
 * sampleplayer.slot1_on and any other command runs sampleplayer.slot1_off. Both actions receive a
 * null event, so they must not read it. The constructor ignores its argument.
 */
package solvato;

import javax.swing.Action;

final class Slot1ToggleHandler extends OverridableAction {
    Slot1ToggleHandler(MidiConsoleMapper panel) {
    }

    @Override
    public final void actionPerformed(MidiShortMessage evt, int id) {
    	if (evt.getMessage().getCommand() == MidiKeyMap.noteOnStatus) {
            //do as the keyboard handler does when pressing the sampleplayer button
            Action action = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot1_on");
            action.actionPerformed(null);
    	} else {
            Action action = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot1_off");
            action.actionPerformed(null);
    	}
    }

}
