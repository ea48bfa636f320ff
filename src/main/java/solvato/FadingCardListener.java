/*
 * Action listener that switches the middle console to its fading card when fired.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the fading card of the middle console.
 */
final class FadingCardListener implements ActionListener {
    private MiddleConsolePanel22 console;

    FadingCardListener(MiddleConsolePanel22 console) {
        this.console = console;
    }

    public final void actionPerformed(ActionEvent e) {
        // Card key of the fading panel; the info listener passes "card.info" instead.
        this.console.showCard("card.fading");
    }
}
