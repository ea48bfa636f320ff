package solvato;

// -- Selects the archive tab when the MIDI value reaches the jog wheel center value ----------------------
final class ThresholdAction extends OverridableAction {
    
        private MidiConsoleMapper controller;

        ThresholdAction(MidiConsoleMapper controller) {
            this.controller = controller;
        }

        public final void actionPerformed(MidiShortMessage midiStroke, int deviceId) {        	
                int value = midiStroke.getData2();                                
                // Uses >=, unlike the > in Slot9ToggleAction, so the exact center value also
                // selects the archive tab.
                if (value >= this.controller.jogwheelCenterValue) {
                     ToolSwitchPanel.getInstance().selectArchiveTab();                     
                }
        }
}
