/*
 * Moves keyboard focus to the second sound player's song table when the message's second data byte
 * is above 64; 127 does this, while 64 or 0 do nothing.
 */
package solvato;

final class PlayTriggerAction extends OverridableAction {

    private MidiMixerPanel parent;    

    PlayTriggerAction(MidiMixerPanel parent) {
        this.parent = parent; 
    }
    
    @Override
    public final void actionPerformed(MidiShortMessage msg, int id) {
        final int value = msg.getData2();
        if (value > 64){
            final SoundPlayerPanel panel = parent.getSoundPlayer2();
            panel.getSongControl().getTable().requestFocus();
        }
    }
}
