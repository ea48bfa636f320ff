package solvato;

final class ModeCycleTask implements Runnable {
	/**
	 * Value compared against the owner's smallest threshold to decide whether
	 * the console mode changes.
	 */
	private int					threshold;
	private ItemActionDispatcher	owner;

	// ------------------------- METHODS -------------------------------

	ModeCycleTask(ItemActionDispatcher cycle, int threshold) {
		owner = cycle;
		this.threshold = threshold;
	}

	public final void run() {
		// Advances only when threshold exceeds the jogwheel centre value; otherwise the mode is
		// left unchanged.
		if(threshold > owner.owner.jogwheelCenterValue) ++MidiConsoleMapper.consoleMode;
		else return;
		// cycle through the three console modes
		MidiConsoleMapper.consoleMode = MidiConsoleMapper.consoleMode % 3;
		switch(MidiConsoleMapper.consoleMode) {
			case 0:
				MidiManager.getInstance().getController().selectModeOne();
				break;
			case 1:
				MidiManager.getInstance().getController().selectModeTwo();
				break;
			case 2:
				MidiManager.getInstance().getController().selectModeThree();
		}
	}
}
