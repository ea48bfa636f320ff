/*
 * A Runnable that clicks the loop control of the sound player panel reached through the action's
 * archive.
 */
package solvato;

final class SoundPlayerButtonClicker implements Runnable {

	private FileArchiveAction action;

	SoundPlayerButtonClicker(FileArchiveAction action) {
		this.action = action;
	}

	@Override
	public final void run() {
		action.archive.getSoundPlayerPanel().getLoopControl().doClick();
	}

}
