/*
 * Handles a cue press by clicking the panel's play button, once per press. The controller's
 * enabled flag gates this: it is set here and cleared again by CueReleasedAction.
 */
package com.solvato.midi.xponent;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * CuePressedAction
 */
final class CuePressedAction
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
    CuePressedAction(final XponentController _controller)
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
        if (!controller.enabled)
        {
            controller.getSoundPlayerPanel().getPlayButton().doClick();
            // Only deck 1 gets MIDI sent back: cue-off goes out with false before cue-on with
            // true.
            if (controller.deckNumber == 1)
            {
                controller.sendMidiOut(XponentController.cueOffAction, false);
                controller.sendMidiOut(XponentController.cueOnAction, true);
            }
        }
        controller.enabled = true;
    }
}
