/*
 * Forwards button mode changes as MIDI output on ccMessage14, sending true for mode 1 and false
 * for any other mode.
 */
package solvato;

final class MidiButtonModeListener2 implements ButtonModeListener{
   private MidiMixerPanel midiOut;

   MidiButtonModeListener2(MidiMixerPanel midi_mixer){
      this.midiOut=midi_mixer;
   }

   public final void buttonModeChanged(int mode){
      this.midiOut.sendMidiOut(MidiMixerPanel.ccMessage14,mode==1);
   }
}
