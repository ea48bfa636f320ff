/*
 * Swing action that hands its event to a button owned by the controller of the bindings.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Clicks the track forward button of the deck.
 */
final class TrackForwardAction extends AbstractAction {
    private ActionBindings bindings;

    TrackForwardAction(ActionBindings bindings) {
        this.bindings = bindings;
    }

    public final void actionPerformed(ActionEvent e) {
        // The controller is fetched on each event, and doClick runs that button's own listeners
        // just as a real click would.
        bindings.getController().getTrackForwardButton().doClick();
    }
}
