/*
 * Moves a JSliderX by its minor tick spacing, in the direction fixed at construction, so one
 * instance serves the up binding and another the down binding.
 */
package solvato;

import com.bley.javax.swing.JSliderX;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Moves a slider one minor step up or down.
 */
final class SliderStepAction extends AbstractAction {
    private JSliderX slider;
    private boolean up;

    SliderStepAction(JSliderX slider, boolean up) {
        this.slider = slider;
        this.up = up;
    }

    public final void actionPerformed(ActionEvent e) {
        if (up) {
            slider.increaseValueByMinorTickSpacing();
        } else {
            slider.decreaseValueByMinorTickSpacing();
        }
    }
}
