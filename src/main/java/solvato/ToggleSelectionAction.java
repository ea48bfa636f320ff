package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ToggleSelectionAction extends AbstractAction {
    ToggleSelectionAction(ActionBindings mixerPanel) {
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        ToggleControl toggle = MixerPanel.getInstance().getMidPanel().getRightPanel().getToggle();
        toggle.setSelected(! toggle.isSelected());
    }
}
