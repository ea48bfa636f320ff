package solvato;

import javax.swing.JPanel;

/**
 * Panel holding the options of the archive preview player; an
 * {@link ItemSelectedListener} on an option stops the preview.
 */
final class PreviewOptionsPanel extends JPanel {
}
