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
        if (this.owner.saveToFileCheckBox != null) {
            this.owner.saveToFileCheckBox.setForeground(ViewTheme.toggleForeground);
        }
    }
}
