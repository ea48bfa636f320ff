/*
 * MIDI action that reads data byte 2 and fires a named action from the shared key map with a null
 * event. A value above the sampler's jogwheel centre fires slot 11 on, and any value at or below
 * it fires slot 11 off. With a centre of 64, for example, 65 turns the slot on and 64 turns it
 * off.
 */
package solvato;

import javax.swing.Action;

/**
 * Switches sampler slot 11 on or off.
 */
final class SamplerSlotAction extends OverridableAction {
    private MidiMixerPanel sampler;
    
    SamplerSlotAction(MidiMixerPanel sampler) {
        super();
        this.sampler = sampler; 
    }

    @Override
    public final void actionPerformed(MidiShortMessage data, int pitch1)  {
        int dataValue = data.getData2();
        if (dataValue > this.sampler.jogwheelCenterValue) {
            Action action = KeyMapManager.getInstance().getActionMap().get( "sampleplayer.slot11_on" );  
            action.actionPerformed( null );
        } else {
            Action action = KeyMapManager.getInstance().getActionMap().get( "sampleplayer.slot11_off" );  
            action.actionPerformed( null );
        }
    }
}
