/*
 * MIDI action that flips one toggle on the mixer. loopCounter 1 picks the left panel and any other
 * value picks the right one, while MidiMixerPanel.threeButtonMode picks the EQ mid kill button for
 * 0 or the cutoff button for 1; any other mode does nothing.
 */
package solvato;

final class ThresholdToggleAction extends OverridableAction{
   private MidiMixerPanel midiOut;

   ThresholdToggleAction(MidiMixerPanel midiMixer){
      this.midiOut=midiMixer;
   }

   public final void actionPerformed(MidiShortMessage midiMessage,int loopCounter){
      int v=midiMessage.getData2();
      if(loopCounter==1){
         if(MidiMixerPanel.threeButtonMode==0){
            SoundPlayerToggle but=MixerPanel.getInstance().getLeftPanel().getEqMidKillButton();
            // Only values above jogwheelCenterValue flip the button, so each such message toggles
            // it once; if the center were 64, data2 127 would flip it and 0 would leave it as is.
            if(v>this.midiOut.jogwheelCenterValue){
               but.setSelected(!but.isSelected());
            }
         }
         else if(MidiMixerPanel.threeButtonMode==1){
            SoundPlayerToggle but2=MixerPanel.getInstance().getLeftPanel().getCutoffButton();
            if(v>this.midiOut.jogwheelCenterValue){
               but2.setSelected(!but2.isSelected());
            }
         }
      }
      else{
         if(MidiMixerPanel.threeButtonMode==0){
            SoundPlayerToggle but3=MixerPanel.getInstance().getRightPanel().getEqMidKillButton();
            if(v>this.midiOut.jogwheelCenterValue){
               but3.setSelected(!but3.isSelected());
            }
         }
         else if(MidiMixerPanel.threeButtonMode==1){
            SoundPlayerToggle but4=MixerPanel.getInstance().getRightPanel().getCutoffButton();
            if(v>this.midiOut.jogwheelCenterValue){
               but4.setSelected(!but4.isSelected());
            }
         }
      }
   }
}
