/*
 * Watches an import task's progress property and forwards each value to a progress monitor. At 100
 * it reloads the owner's table. If the playlist then holds exactly one entry, it selects and loads
 * that first row. Finally it starts the players of the main window's dual sound player.
 */
package solvato;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ProgressMonitor;

import com.solvato.main.view.MainWindow;

final class ProgressListener implements PropertyChangeListener
{
	private ProgressMonitor monitor;
	private ImportTask 		task;
	
	ProgressListener(ImportTask p_task, ProgressMonitor p_monitor)
	{
		task	= p_task;
		monitor = p_monitor;
	}



	public void propertyChange(PropertyChangeEvent evt)
	{
		if ("progress".equals(evt.getPropertyName()))
		{
			int progress = (Integer) evt.getNewValue();
			
			monitor.setProgress(progress);
			
			//task has completed
			if (progress == 100)
			{
				task.owner.table.reloadTracks();
				
				//in mode 1, select first row after updating database and playlist
				if (task.owner.playlistModel.getCount() == 1)
				{
					((WrapNavigableTable) task.owner.table).selectRow(0);
					task.owner.host.loadSelectedFile();
				}
				
				MainWindow.getInstance().getMainPanel().getDualSoundPlayer().startPlayers();
			}
		}
	}
}
