package solvato;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Card of the middle console that shows the panel of the connected MIDI controller.
 */
public final class MidiCardPanel extends JPanel {

    private MidiController controller;

    public MidiCardPanel(DualSoundPlayer parent) {
        setOpaque(false);
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
    }

    /**
     * Shows the panel of the given controller.
     */
    public final void setController(MidiController controller) {
        // The previous controller is removed first, so the card shows only one.
        clearController();
        this.controller = controller;
        add(controller, BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    /**
     * Removes the panel of the current controller.
     */
    public final void clearController() {
        // Does nothing when no controller is shown. Revalidate and repaint make the removal show
        // at once.
        if (controller != null) {
            remove(controller);
            controller = null;
            revalidate();
            repaint();
        }
    }
}
