/*
 * Turns a MIDI slot control into separate press and release tasks queued on the Swing event
 * thread.
 */
package solvato;

import javax.swing.SwingUtilities;

final class PlayerSlotAction extends OverridableAction {
    final MidiConsoleMapper deck;

    PlayerSlotAction(MidiConsoleMapper deckMapper) {
        this.deck = deckMapper;
    }

    @Override
    public final void actionPerformed(MidiShortMessage message, int key) {
        int value = message.getData2();
        // playerFlags[key-1] marks a slot as held, so repeated high values queue only one press
        // until a release clears it; key must be at least 1.
        if (value > this.deck.jogwheelCenterValue) {
            if (!this.deck.playerFlags[key - 1]) {
                SwingUtilities.invokeLater(new SlotPressTask(this, key));
                this.deck.playerFlags[key - 1] = true;
            }
        } else {
            SwingUtilities.invokeLater(new SlotReleaseTask(this, key));
            this.deck.playerFlags[key - 1] = false;
        }
    }
}
