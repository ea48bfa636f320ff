package solvato;

import java.awt.event.ActionEvent;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

public abstract class OverridableAction extends AbstractAction {

    private Logger logger = Logger.getLogger(this.getClass().getName());

    /**
     * This method has to be overwritten by all subclasses; the default only logs a message.
     */
    public void actionPerformed(MidiShortMessage message, int dataValue) {
        logger.info("Method have to be overwritten!");
    }

    /**
     * Swing action events are forwarded with a null message and data value -1, so overrides must
     * accept both.
     */
    public void actionPerformed(ActionEvent e) {
        actionPerformed(null, -1);
    }

}
