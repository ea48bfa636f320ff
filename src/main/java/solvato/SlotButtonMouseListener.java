/*
 * Mouse handler for one sample slot toggle button. A right press opens the sample popup at the
 * screen point. For direct-play slots, the button is selected while pressed and deselected on
 * release. Hover colours change only while the button is not selected.
 */
package solvato;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import com.solvato.main.view.ViewTheme;

/**
 *
 * Handles mouse events on a sample slot button: shows the sample popup on
 * right click and toggles the button for direct play slots.
 *
 */
final class SlotButtonMouseListener extends MouseAdapter {
    SlotButtonMouseListener(SamplePlayerPanel panel, SkinnedToggleButton button) {
        super();
        this.panel = panel;
        this.button = button;
    }

    private SkinnedToggleButton button;
    private SamplePlayerPanel panel;

    @Override
    public final void mouseReleased(MouseEvent e) {
        SlotSettings ss;
        int index = panel.getSlotIndex(button);
        // -1 means the button is not one of the panel's slots, so nothing happens.
        if (index == -1) return;

        ss = (SlotSettings) panel.sampleModel.getSampleBank().getSamples().get(index);

        if (ss == null) return;
        if (ss.isDirectPlay())
            button.setSelected(false);
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            int index;
            if ((index = panel.getSlotIndex(button)) != -1) {
                Point p = e.getPoint();
                // The popup takes screen coordinates, so the button-relative event point is
                // converted in place.
                SwingUtilities.convertPointToScreen(p, button);
                panel.showSamplePopup(p, index);
            }
        } else {
            // Any press that is not a right press sets the on colour before the slot lookup, even
            // for slots that are not direct play.
            button.setForeground(ViewTheme.toggleOnForeground);

            int index = panel.getSlotIndex(button);
            if (index == -1) return;

            SlotSettings ss = (SlotSettings)
                    panel.sampleModel.getSampleBank().getSamples().get(index);

            if (ss == null) return;
            if (ss.isDirectPlay())
                button.setSelected(true);
        }
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
        // A selected button keeps its current colour; only unselected buttons show the focus
        // colour.
        if (button.isSelected())
            return;
        button.setForeground(ViewTheme.toggleFocusColor);
    }

    @Override
    public final void mouseExited(MouseEvent e) {
        if (button.isSelected())
            return;
        button.setForeground(ViewTheme.toggleForeground);
    }
}
