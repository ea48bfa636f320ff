package solvato;

/**
 * Listener class that toggles a monitor button when an event occurs
 * on the associated MIDI controller.
 */
final class CueToggleAction extends OverridableAction {

	private MidiConsoleMapper owner;

	/**
	 * Creates a new listener with the specified owner.
	 */
	CueToggleAction(MidiConsoleMapper owner) {
        this.owner = owner;
    }


	/**
	 * Toggles the monitor button of deck 1 or 2 when the value exceeds the jogwheel center.
	 */
    @Override
    public final void actionPerformed(MidiShortMessage mm, int id) {
        int data = mm.getData2();
        // Only values strictly above jogwheelCenterValue toggle; at or below it nothing happens.
        // Each qualifying message flips the button, so two in a row restore it.
        if (data > owner.jogwheelCenterValue) {
            if (id == 1) {
                MonitorToggleButton monitor = MixerPanel.getInstance().getLeftPanel().getMonitorButton();
                monitor.setSelected(!monitor.isSelected());
            } else if (id == 2) {
                MonitorToggleButton monitor = MixerPanel.getInstance().getRightPanel().getMonitorButton();
                monitor.setSelected(!monitor.isSelected());
            }
        }
    }

}
