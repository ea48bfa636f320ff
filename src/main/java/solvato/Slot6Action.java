/*
 * MIDI action that switches sample player slot 6 on or off through actions looked up in the key
 * map.
 */
package solvato;

import javax.swing.Action;

final class Slot6Action extends OverridableAction
{
private MidiMixerPanel owner;


Slot6Action(MidiMixerPanel owner) {
  this.owner = owner;
}


@Override
public final void actionPerformed(MidiShortMessage midiShortMessage, int param) {
	int i = midiShortMessage.getData2();

  Action action = null;

	// Above the jogwheel center turns the slot on; at or below the center turns it off. The
	// looked-up action is called with a null event.
	if (i > this.owner.jogwheelCenterValue) {
    action = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot6_on");
    action.actionPerformed(null);
	} else {
    action = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot6_off");
    action.actionPerformed(null);
	}
}
}
