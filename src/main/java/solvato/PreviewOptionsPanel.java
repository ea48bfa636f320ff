package solvato;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

/**
 * Panel holding the options of the archive preview player. Selecting one of
 * the options stops the preview.
 */
final class PreviewOptionsPanel extends JPanel {

    private PreviewPlayerPanel previewPlayer;

    PreviewOptionsPanel(PreviewPlayerPanel previewPlayer) {
        this.previewPlayer = previewPlayer;
        setOpaque(false);
    }

    /**
     * Adds an option button to this panel.
     */
    final void addOption(AbstractButton option) {
        option.addItemListener(new ItemSelectedListener(this, previewPlayer));
        add(option);
    }
}
