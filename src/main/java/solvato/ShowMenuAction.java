package solvato;

import javax.swing.JCheckBox;

/**
 * Opens the main menu of the tool switch panel when the MIDI button is pressed.
 */
final class ShowMenuAction extends OverridableAction {
    private MidiConsoleMapper mapper;

    ShowMenuAction(MidiConsoleMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public final void actionPerformed(MidiShortMessage msg, int playerId) {
        if (msg.getData2() > mapper.jogwheelCenterValue) {
            JCheckBox box = ToolSwitchPanel.getInstance().getMenuButton();
            box.setSelected(true);
            ToolSwitchMenu.getInstance(box).show(box, box.getX(), box.getY());
        }
    }
}
