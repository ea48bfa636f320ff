package solvato;

import javax.swing.JPanel;

/**
 * Card area of the fading panel; it holds no controls of its own.
 */
public final class FadeCard extends JPanel {

    public FadeCard(boolean dualMode) {
        // Transparent, so the fading panel behind it shows through.
        setOpaque(false);
    }
}
