/*
 * MIDI action that switches sample slot 5 by value. A data2 above the owner's jogwheel center runs
 * the slot5_on action; anything else runs slot5_off. Both are called with a null event.
 */
package solvato;

import javax.swing.Action;

final class SampleSlot5Action extends OverridableAction {
	
	private MidiMixerPanel owner;
	
	SampleSlot5Action(MidiMixerPanel midiMixerPanel) {
		owner = midiMixerPanel;
	}

	@Override
	public final void actionPerformed(MidiShortMessage midiShortMessage, int i)
	{
		int byte2 = midiShortMessage.getData2();
		// A value exactly at the center counts as off.
		if (byte2 > owner.jogwheelCenterValue) {
			Action slot = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot5_on");
			slot.actionPerformed(null);
		} else {
			Action slot = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot5_off");
			slot.actionPerformed(null);
		}
	}
}
