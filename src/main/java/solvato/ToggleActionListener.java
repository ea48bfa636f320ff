package solvato;

final class ToggleActionListener extends OverridableAction {

   private MidiMixerPanel owner;

   ToggleActionListener(MidiMixerPanel owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void actionPerformed(MidiShortMessage message, int midiChannel) {
      // Channel 1 drives the left panel and every other channel the right.
      SoundPlayerToggle playToggle = null;
      int value = message.getData2();
      if (midiChannel == 1) {
         // Mode 0 toggles the low EQ kill button, and mode 1 the resonance button. Other modes do
         // nothing.
         if (MidiMixerPanel.threeButtonMode == 0) {// play mode
            playToggle = MixerPanel.getInstance().getLeftPanel().getEqLowKillButton();
            if (value > owner.jogwheelCenterValue) {// trigger on press not on release
               // Each press inverts the current selection.
               playToggle.setSelected(!playToggle.isSelected());
            }
         } else if (MidiMixerPanel.threeButtonMode == 1) {
            // cue mode
            playToggle = MixerPanel.getInstance().getLeftPanel().getResonanceButton();
            if (value > owner.jogwheelCenterValue) {// trigger on press not on release
               playToggle.setSelected(!playToggle.isSelected());
            }
         }
      } else {
         if (MidiMixerPanel.threeButtonMode == 0) {// play mode
            playToggle = MixerPanel.getInstance().getRightPanel().getEqLowKillButton();
            if (value > owner.jogwheelCenterValue) {// trigger on press not on release
               playToggle.setSelected(!playToggle.isSelected());
            }
         } else if (MidiMixerPanel.threeButtonMode == 1) {
            // cue mode
            playToggle = MixerPanel.getInstance().getRightPanel().getResonanceButton();
            if (value > owner.jogwheelCenterValue) {// trigger on press not on release
               playToggle.setSelected(!playToggle.isSelected());
            }
         }
      }

   }

}
