/*
 * Takes a mapped MIDI message's data2 value and hands it to a SampleSlotRunnable, with the device
 * number that MidiActionReceiver passes as threshold.
 */
package solvato;

import javax.swing.SwingUtilities;

final class SampleSlotAction extends OverridableAction {    
    
        final MidiConsoleMapper controller;

        SampleSlotAction(MidiConsoleMapper controller) {
            this.controller = controller;            
        }

        public final void actionPerformed(MidiShortMessage _keyStroke, int threshold) {
            int presentLevel = _keyStroke.getData2();            
            // invokeLater queues the work on the event thread, so the MIDI receiver's thread
            // returns at once.
            SwingUtilities.invokeLater(new SampleSlotRunnable(this, threshold, presentLevel));
        }
}
