/*
 * When run, clears the dragging flag on the song control table of the stored sound player panel.
 */
package solvato;

final class SoundPlayerRunnable implements Runnable {
	
	private SoundPlayerPanel owner;

	SoundPlayerRunnable(SoundPlayerPanel owner) {
		this.owner = owner;
	}

	public final void run() {
		SoundPlayerPanel panel = this.owner;
		panel.getSongControl().getTable().setDragging(false);
	}

}
