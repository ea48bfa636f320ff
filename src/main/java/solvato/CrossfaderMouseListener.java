/*
 * On a right click, sets its crossfader slider to half of its maximum.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Centres the crossfader on a right click.
 */
final class CrossfaderMouseListener extends MouseAdapter {
    private CrossfaderSlider slider;

    CrossfaderMouseListener(CrossfaderSlider slider) {
        this.slider = slider;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            // Half the maximum is the centre only when the minimum is 0; a maximum of 100 gives
            // 50.
            slider.setValue(slider.getMaximum() / 2);
        }
    }
}
