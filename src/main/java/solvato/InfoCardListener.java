/*
 * Action listener that switches the middle console to its info card when fired.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InfoCardListener implements ActionListener
{
    /* console whose card is switched */
    private MiddleConsolePanel22 console;

    InfoCardListener(MiddleConsolePanel22 middleConsolePanel)
    {
        this.console = middleConsolePanel;
    }

    public final void actionPerformed(ActionEvent actionEvent)
    {
        // Same console call as the fading card listener, but with the info card key.
        this.console.showCard("card.info");
    }
}
