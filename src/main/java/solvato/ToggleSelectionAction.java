package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ToggleSelectionAction extends AbstractAction {
    ToggleSelectionAction(ActionBindings mixerPanel) {
    }

    public final void actionPerformed(ActionEvent actionEvent) {
        AutomixToggleButton toggle = MixerPanel.getInstance().getMidPanel().getFadingPanel().getFadeToggle();
        toggle.setSelected(! toggle.isSelected());
    }
}
