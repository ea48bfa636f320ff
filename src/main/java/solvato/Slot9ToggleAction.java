/*
 * Turns a MIDI value into one of two named actions. A data2 value above the panel's jogwheel
 * center value runs "sampleplayer.slot9_on", and any other value, including exactly the center,
 * runs "sampleplayer.slot9_off".
 */
package solvato;

import javax.swing.Action;

final class Slot9ToggleAction extends OverridableAction {
    private MidiMixerPanel slotPanel;

    Slot9ToggleAction(MidiMixerPanel slotPanel) {
        super();
        this.slotPanel = slotPanel;
    }

    public final void actionPerformed(MidiShortMessage midiStroke, int deviceId) {        	
    	Action action = null;
    	int value = midiStroke.getData2();
    	if (value > this.slotPanel.jogwheelCenterValue) {
    		// Looked up from KeyMapManager's action map on each message and invoked with a null
    		// event.
    		action = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot9_on");
    		action.actionPerformed(null);
    	} else {
    		action = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot9_off");
    		action.actionPerformed(null);
    	}        
    }
}
