/*
 * Background loader that picks a file source for one tree node and returns its archive entries for
 * the table view. The node with guid "2" gets all history files from the archive manager. An
 * ArchiveItem node gets its session files from the history manager. Any other node is read from
 * the panel's data store, with the recursive flag given at construction.
 */
package com.solvato.widgets.filearchive;

import java.util.ArrayList;
import java.util.List;

import org.jdesktop.swingworker.SwingWorker;

import solvato.ArchiveItem;
import solvato.HistoryManager;

/**
 * Loads the files of a tree node in the background for the
 * table view of the FileArchive.
 */
final class ArchiveLoadWorker extends SwingWorker<List<ArchiveEntry>, Void>
{
	private FileArchivePanel widget;
	private FileArchiveNode item;
	private boolean recursive;

   ArchiveLoadWorker(FileArchivePanel widget, FileArchiveNode item, boolean isRecursive )
   {
       	super();
       	this.widget = widget;
       	this.item = item;
       	this.recursive = isRecursive;
   }

   @Override
   protected final List<ArchiveEntry> doInBackground ()
   {
	   ArrayList<ArchiveEntry> list;
	   if(item.getGuid().equals("2"))
   	   {
		   HistoryManager.getInstance();
		   list = FileArchiveManager.getInstance().getAllHistoryFiles();
   	   }
   	   else if(item instanceof ArchiveItem)
   	   {
   		   list = HistoryManager.getInstance().findSessionFiles(((ArchiveItem)item).getGuid(), true, false);
   	   }
   	   else
   	   {
   		   FileArchiveManager dataStore = widget.dataStore;
   		   list = dataStore.getFilesRecursive(item, recursive);
   	   }
       
       return list;
   }
}
