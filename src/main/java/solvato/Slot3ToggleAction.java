/*
 * MIDI action that calls the sampleplayer.slot3_on action for a note-on command and slot3_off for
 * any other command, each with a null event.
 */
package solvato;

import javax.swing.Action;

final class Slot3ToggleAction extends OverridableAction{
   Slot3ToggleAction(MidiConsoleMapper midiMapper){
   }

   public final void actionPerformed(MidiShortMessage midiMessage,int loopCounter){
      // Only the command is compared, so a note-on with data2 of 0 still takes the on path.
      if(midiMessage.getMessage().getCommand()==MidiKeyMap.noteOnStatus){
         ((Action)KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot3_on")).actionPerformed(null);
      }
      else{
         ((Action)KeyMapManager.getInstance().getActionMap().get("sampleplayer.slot3_off")).actionPerformed(null);
      }
   }
}
