/*
 * Fires the sample player's slot 12 on or off action, looked up by name in the KeyMapManager
 * action map and called with a null event.
 */
package solvato;

import javax.swing.Action;

final class Slot12Action extends OverridableAction {

    private MidiMixerPanel slotHost;

    Slot12Action(MidiMixerPanel mp) {
        this.slotHost = mp;
    }

    @Override
    public final void actionPerformed(MidiShortMessage mm, int source) {

        // Only a value strictly above jogwheelCenterValue selects on: with a centre of 64, a data2
        // of 65 is on and 64 is off.
        int midiVelocity = mm.getData2();
        Action action;
        
        // button is on
        if (midiVelocity > this.slotHost.jogwheelCenterValue)
            action = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot12_on");
        else
            action = KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot12_off");
        
        action.actionPerformed(null);
    }

}
