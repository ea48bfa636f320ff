/*
 * MIDI action that turns sample slot 3 on when the message's data2 exceeds the jogwheel center
 * value and off otherwise, by calling the named actions from KeyMapManager with a null event.
 */
package solvato;

import javax.swing.Action;

final class Slot3ThresholdAction extends OverridableAction{
   private MidiMixerPanel midiOut;

   Slot3ThresholdAction(MidiMixerPanel midiMixer){
      this.midiOut=midiMixer;
   }

   public final void actionPerformed(MidiShortMessage midiMessage,int loopCounter){
      int v=midiMessage.getData2();
      // A value equal to the center counts as off.
      if(v>this.midiOut.jogwheelCenterValue){
         ((Action)KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot3_on")).actionPerformed(null);
      }
      else{
         ((Action)KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot3_off")).actionPerformed(null);
      }
   }
}
