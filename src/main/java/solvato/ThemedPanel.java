/*
 * Panel that reapplies ViewTheme's toggle background on every updateUI, so a look-and-feel change
 * doesn't replace it.
 */
package solvato;

import com.solvato.main.view.ViewTheme;

import javax.swing.JPanel;

final class ThemedPanel extends JPanel
{
    ThemedPanel(EditTagsDialog owner)
    {
        super();
    }

    public final void updateUI()
    {
        super.updateUI();
        this.setBackground(ViewTheme.toggleBackground);
    }
}
