/*
 * Action listener that tells the fading timer listener's controller to stop auto mix, passing
 * true, on any action event.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopAndResetListener
    implements ActionListener
{
    private FadingTimerListener owner;
   
    
    StopAndResetListener(FadingTimerListener fadingTimerListener) {
        this.owner = fadingTimerListener;
    }

    public final void actionPerformed(ActionEvent e) {
        this.owner.controller.stopAutoMix(true);
    }
}
