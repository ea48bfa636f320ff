/*
 * Maps a MIDI control message onto the sample player's second slot by running the slot2_on or
 * slot2_off action from the key map.
 */
package solvato;

import javax.swing.Action;

final class Slot2ActionListener extends OverridableAction {

	private MidiMixerPanel owner;

	Slot2ActionListener(MidiMixerPanel owner) {

		this.owner = owner;
	}

	public final void actionPerformed(MidiShortMessage command, int vdj) {
		int data2 = command.getData2();
		// Values above the jogwheel centre switch the slot on; the centre value and anything below
		// switch it off. Both actions must be registered, as each lookup result is called
		// directly.
		if (data2 > this.owner.jogwheelCenterValue) {
			Action tmpAction = KeyMapManager.getInstance().getActionMap().get(
					"sampleplayer.slot2_on");
			tmpAction.actionPerformed(null);
		} else {
			Action tmpAction = KeyMapManager.getInstance().getActionMap().get(
					"sampleplayer.slot2_off");
			tmpAction.actionPerformed(null);
		}
	}

}
