/*
 * Swing action that applies pitch preset 5 to the pitch slider of the ActionBindings' controller;
 * the event itself is not read.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final  class PresetAction extends AbstractAction {
    private ActionBindings owner;

    PresetAction(ActionBindings actionBindings) {
        super();
        this.owner = actionBindings;
    }

    public final void actionPerformed(ActionEvent e) {
        this.owner.getController().getPitchSlider().applyPitchPreset(5);
    }

}
