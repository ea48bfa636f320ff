package solvato;

import javax.swing.SwingUtilities;

/**
 * Clicks the play button of a deck when the MIDI button is pressed.
 */
final class PlayAction extends OverridableAction {
    final MidiConsoleMapper host;

    PlayAction(MidiConsoleMapper host) {
        this.host = host;
    }

    @Override
    public final void actionPerformed(MidiShortMessage message, int playerID) {
        // Only values above jogwheelCenterValue count as a press, so the release sends no second
        // click.
        if (message.getData2() > this.host.jogwheelCenterValue) {
            // The click is queued on the event dispatch thread instead of running on the calling
            // thread.
            SwingUtilities.invokeLater(new PlayerClickTask(this, playerID));
        }
    }
}
