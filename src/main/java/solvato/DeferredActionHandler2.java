/*
 * MIDI action that queues a PlayerClickTask2 for the given player on the Swing event thread.
 */
package solvato;

import javax.swing.SwingUtilities;

final class DeferredActionHandler2 extends OverridableAction {

    final MidiConsoleMapper owner;

    DeferredActionHandler2(MidiConsoleMapper consoleMapper) {
        super();
        owner = consoleMapper;
    }

    @Override
    public final void actionPerformed(MidiShortMessage mm, int playerID) {

        int midiMsg = mm.getData2();

        // Only a data byte strictly above the centre value fires; a value equal to the centre does
        // nothing.
        if (midiMsg > owner.jogwheelCenterValue) {
            SwingUtilities.invokeLater(new PlayerClickTask2(this, playerID));
        }
    }
}
