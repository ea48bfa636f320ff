package solvato;

import javax.swing.JComboBox;

/**
 * Combo box to choose one of the players of the model; the chosen one is kept
 * in <code>selectedPlayer</code>.
 */
final class PlayerSelector extends JComboBox {

    Player selectedPlayer;

    /**
     * Selects the first (primary) player, or the second one.
     */
    final void setPrimaryButton(boolean primary) {
        // Index 0 is the primary player and index 1 the other one.
        int index = primary ? 0 : 1;
        // With fewer items, for example a single player, the current selection stays unchanged.
        if (index < getItemCount()) {
            setSelectedIndex(index);
        }
    }
}
