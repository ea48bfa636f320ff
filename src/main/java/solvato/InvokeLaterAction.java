/*
 * Hands each MIDI message and its channel to a SoundPlayerPanelUpdater, which runs later on the
 * Swing event dispatch thread.
 */
package solvato;

import javax.swing.SwingUtilities;

final class InvokeLaterAction extends OverridableAction {

    final MidiConsoleMapper owner;

    InvokeLaterAction(MidiConsoleMapper owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(MidiShortMessage msg, int channel) {
        SwingUtilities.invokeLater(new SoundPlayerPanelUpdater(this, msg, channel));
    }
}
