package solvato;

import javax.swing.JPanel;

/**
 * Panel of a deck for the extras of the Professional edition (feature 10).
 * It is transparent and takes the controls of those extras.
 */
public final class PlayerFeaturePanel extends JPanel {

    public PlayerFeaturePanel(Player player) {
        // With no layout manager, the extra controls must be placed with explicit bounds.
        setLayout(null);
        // Not opaque, so the deck's own background shows through.
        setOpaque(false);
    }
}
