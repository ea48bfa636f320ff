/*
 * MIDI action that queues a ClickSlotTask for the player on the event thread and clears the
 * mapper's enabled flag at once, before that task runs, because invokeLater returns without
 * waiting.
 */
package solvato;

import javax.swing.SwingUtilities;

final class ReleaseLockAction 
    extends OverridableAction
{

    final MidiConsoleMapper mixer;
    
    
    ReleaseLockAction(MidiConsoleMapper mc) {
        super();
        this.mixer = mc;
    }

    @Override
    public final void actionPerformed(MidiShortMessage event, int playerId) {
        SwingUtilities.invokeLater(new ClickSlotTask(this, playerId));
        mixer.enabled = false;
    }
}
