package solvato;

import javax.swing.SwingUtilities;

/**
 * MIDI action: a value above the jog wheel centre clicks the deck's play button,
 * otherwise its cue button.
 */
final class ConsoleHandler extends OverridableAction {

    MidiConsoleMapper controller;

    @Override
    public final void actionPerformed(MidiShortMessage msg, int playerId) {
        // Swing components must be touched on the event dispatch thread, so the click is queued
        // there.
        SwingUtilities.invokeLater(new SoundPlayerClickRunnable(this, msg, playerId));
    }
}
