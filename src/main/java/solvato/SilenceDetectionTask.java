/*
 * Runs native silence detection on the loaded sound file with the beginning and end thresholds
 * from the preferences, and stores the results on the file. Buffer index 0 is the silence start
 * and index 1 is the end; an end of -1 is replaced by the file's duration in milliseconds. When
 * the start is not negative, the player seeks there and sets its cue point. ShowPanelTask then
 * runs on the Swing thread while this thread waits.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import java.lang.reflect.InvocationTargetException;
import java.nio.IntBuffer;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
* future callback-task for silence-detection
*/

final class SilenceDetectionTask implements Runnable 
{
	final LoadFileWorker owner;
	
	SilenceDetectionTask(LoadFileWorker owner) 
	{
		this.owner = owner;  
	}
	
	public final void run() 
	{
		IntBuffer buffer = NativeAudioPlayer.calcSilence(owner.soundFile.getPath2()
                                                   , SystemPreferences.getInstance().audio_getSilenceDetectionThresholdBeginning()
                                                   , SystemPreferences.getInstance().audio_getSilenceDetectionThresholdEnd()
		);
		
		// no silence at all?
		if(buffer.get(1) == -1)
			buffer.put(1, (int)owner.soundFile.getDurationMillis());
		
		owner.soundFile.setSilenceStart(buffer.get(0));
		owner.soundFile.setSilenceEnd(buffer.get(1));            
		
		// A negative start leaves the player position and cue point unchanged.
		if(buffer.get(0) >= 0)
		{
			SoundPlayerPanel.seekAndUpdate(owner.playerPanel, owner.soundFile.getSilenceStart());
			owner.playerPanel.getPlayer().setCuePosition(owner.soundFile.getSilenceStart());
		}
            
		try 
	    {
			// invokeAndWait throws when called on the event dispatch thread, so this task must run
			// on a background thread.
			SwingUtilities.invokeAndWait(new ShowPanelTask(this));
		} 
		catch (InterruptedException e1)
		{
			owner.playerPanel.logger.log(Level.WARNING, "", e1);
		} 
		catch (InvocationTargetException e1) 
		{
			owner.playerPanel.logger.log(Level.WARNING, "", e1);
		}

	}

	 
}
