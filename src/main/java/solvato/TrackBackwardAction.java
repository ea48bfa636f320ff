/*
 * Button that loads the deck's previous file. Loading runs as a SwingWorker, and a
 * WorkerDoneListener receives the task together with whether the player was playing when the
 * button was pressed.
 */
package solvato;

import java.awt.event.ActionEvent;

import org.jdesktop.swingworker.SwingWorker;

/****************************************************************************************************
 * 
 * Klasse:	TrackBackwardAction
 * 
 ****************************************************************************************************/

public final class TrackBackwardAction extends BaseButton
{
	public TrackBackwardAction(SoundPlayerPanel soundPlayerPanel)
	{
		super(soundPlayerPanel, "soundplayer,b_track_backward", "trackBackward");
		
        loadSkin("dualsoundplayer,soundplayer,button", "tb");
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{		
    	// Read before loadPreviousFile is called, so the listener gets the state from the moment
    	// of the click.
    	boolean   bIsPlaying = player.isPlaying();
        SwingWorker prTask = deck.loadPreviousFile();
        // Null means no task was started, and no listener is attached.
        if(prTask == null)
        	return;
        
        prTask.addPropertyChangeListener(
        		new WorkerDoneListener(this,
        				               prTask, 
        				               bIsPlaying));        
	}
}
