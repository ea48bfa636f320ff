/*
 * Background worker that steps the sample player's left volume toward a target, either down to
 * playOverVolume or back up to savedLeftVolume, and then fires a done property change.
 */
package solvato;

import org.jdesktop.swingworker.SwingWorker;

final class VolumeFadeTask extends SwingWorker
{
	private SamplePlayerPanel2 owner;

	private boolean fadingDown;

	/**
	 * Constructor.
	 */
	VolumeFadeTask(SamplePlayerPanel2 panel, boolean fadeDown)
	{
		super();

		owner = panel;

		fadingDown = fadeDown;
	}

	/**
	 * Overridden method for computation in the context of the background thread.
	 */
	@Override
	protected final Object doInBackground() throws Exception
	{
		if (fadingDown)
		{
			// Each pass lowers the volume by 1000, or snaps to the target when less than 1000 is
			// left, then sleeps 30 ms; for example, 4500 toward 2000 goes 3500, 2500, 2000.
			while ((owner.leftVolume.getValueDouble() > owner.playOverVolume) && !isCancelled())
			{
				if ((owner.leftVolume.getValueDouble() - owner.playOverVolume) > 1000)
				{
					owner.leftVolume.setValue(owner.leftVolume.getValueDouble() - 1000);
				}
				else
				{
					owner.leftVolume.setValue(owner.playOverVolume);
				}

				Thread.sleep(30);
			}
		}
		else
		{
			while ((owner.leftVolume.getValueDouble() < owner.savedLeftVolume) && !isCancelled())
			{
				if ((owner.savedLeftVolume - owner.leftVolume.getValueDouble()) > 1000)
				{
					owner.leftVolume.setValue(owner.leftVolume.getValueDouble() + 1000);
				}
				else
				{
					owner.leftVolume.setValue(owner.savedLeftVolume);
				}

				Thread.sleep(30);
			}
		}

		return "Fading done";
	}

	/**
	 * Called when the task has finished.
	 */
	@Override
	protected final void done()
	{
		// Runs on completion whether the fade finished or was cancelled.
		this.firePropertyChange("done", false, true);
	}
}
