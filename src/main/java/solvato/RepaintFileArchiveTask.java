/*
 * Repaints the file archive panel's table when run; the constructor does not store its owner
 * argument.
 */
package solvato;

import com.solvato.widgets.filearchive.FileArchivePanel;

final class RepaintFileArchiveTask implements Runnable {
	RepaintFileArchiveTask(FadeWorker2 aOwner){
	    	
	}
	    
	public final void run() {
		FileArchivePanel.getInstance().getTable().repaint();
	}
}
