/*
 * Fades a mixer channel's crossfader off the event thread, one unit per step: up to its full range
 * for a fade in, or down to zero for a fade out. A button is disabled on the event thread before
 * the fade and re-enabled after it. When the worker finishes, done fires a "done" property change.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import javax.swing.SwingUtilities;

import org.jdesktop.swingworker.SwingWorker;

final class VolumeFadeWorker extends SwingWorker
{
	
	private MixerPanel3 	channel;
	private boolean 		fadeIn;

	
	VolumeFadeWorker(MixerPanel3 p_channel, boolean p_fadeIn)
	{
		channel = p_channel;
		fadeIn	= p_fadeIn;
	}
	

	
	protected Object doInBackground() throws Exception
	{
		double	value;
		int		sleep;
		
		SwingUtilities.invokeAndWait(new DisableButtonTask(this));

		if (fadeIn)
		{
			value	= (int) (channel.crossfader.getRangeDouble() - channel.crossfader.getValueDouble());
			// The value term cancels out, so each step sleeps duration*1000/range ms, e.g. 2 s
			// over range 100 gives 20 ms. When value is 0 the NaN result casts to 0, and the fader
			// jumps straight to the end. It also jumps when a step would round below 1 ms.
			sleep	= (int)((SystemPreferences.getInstance().getFadingDurationDouble() * 1000D) * value / channel.crossfader.getRangeDouble() / value);
			
			if (sleep <= 0)
				channel.setCrossfadePosition(channel.crossfader.getRangeDouble());
			else
			{
				value = channel.crossfader.getValueDouble();
				while (value + 1 <= channel.crossfader.getRangeDouble() && !isCancelled())
				{
					value++;
					channel.setCrossfadePosition(value);
					try
					{
						Thread.sleep(sleep);
					}
					catch (InterruptedException e) {}
				}
			}
		}
		else
		{
			value	= (int) channel.crossfader.getValueDouble() - 1;
			sleep	= (int)((SystemPreferences.getInstance().getFadingDurationDouble() * 1000D) * value / channel.crossfader.getRangeDouble() / value);
			if (sleep <= 0)
				channel.setCrossfadePosition(0);
			else
			{
				value = channel.crossfader.getValueDouble();
				while (value > 0 && !isCancelled())
				{
					value--;
					channel.setCrossfadePosition(value);
					try
					{
						Thread.sleep(sleep);
					}
					catch (InterruptedException e) {}
				}
			}
		}
		
		SwingUtilities.invokeAndWait(new EnableRunnable(this));
		
		return "Fading done";
	}

	
	@Override
	protected void done()
	{
		firePropertyChange("done", false, true);
	}

}
