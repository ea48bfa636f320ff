/*
 * Handles a cue release by clicking the panel's cue button and clearing the controller's enabled
 * flag, so the next press in CuePressedAction acts again.
 */
package com.solvato.midi.xponent;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * CueReleasedAction
 */
final class CueReleasedAction
    extends AbstractAction
{
    /**
     * Controller.
     */
    private XponentController controller;
    
    /**
     * CONSTRUCTOR:
     * @param _controller the controller
     */
    CueReleasedAction(final XponentController _controller)
    {
        super();
        controller = _controller;
    }
    
    /**
     * Overrides: actionPerformed
     * @param e ActionEvent
     */
    public final void actionPerformed(final ActionEvent e)
    {
        controller.getSoundPlayerPanel().getCueButton().doClick();
        // The flags are the reverse of the press: cue-off goes with true and cue-on with false.
        if (controller.deckNumber == 1)
        {
            controller.sendMidiOut(XponentController.cueOffAction, true);
            controller.sendMidiOut(XponentController.cueOnAction, false);
        }
        controller.enabled = false;
    }
}
