/*
 * Panel that reapplies the theme's toggle foreground to the dialog's save-to-file checkbox each
 * time the look and feel is updated.
 */
package solvato;

import javax.swing.JPanel;

import com.solvato.main.view.ViewTheme;

final class ForegroundPanel extends JPanel {
    private EditTagsDialog owner;

    ForegroundPanel(EditTagsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void updateUI() {
        super.updateUI();
        // called by the JPanel constructor too, before owner is set
        if (this.owner != null && this.owner.saveToFileCheckBox != null) {
            this.owner.saveToFileCheckBox.setForeground(ViewTheme.toggleForeground);
        }
    }
}
