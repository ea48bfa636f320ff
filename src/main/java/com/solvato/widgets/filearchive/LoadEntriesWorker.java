/*
 * Background worker that loads the entry list for a tree node and returns it as its result. A node
 * whose GUID is "2" yields all history files. An ArchiveItem node yields the session files found
 * for its GUID. Any other node yields the data store's files, including subfolders only when the
 * flag is set.
 */
package com.solvato.widgets.filearchive;

import java.util.ArrayList;

import org.jdesktop.swingworker.SwingWorker;

import solvato.ArchiveItem;
import solvato.HistoryManager;

final class LoadEntriesWorker extends SwingWorker {
private boolean includeSubfolders;
private FileArchiveNode node;

private FileArchivePanel owner;
	LoadEntriesWorker(FileArchivePanel owner, FileArchiveNode node, boolean includeSubfolders){
		super();
		this.owner=owner;
		this.node=node;
		this.includeSubfolders=includeSubfolders;
	}
	protected final Object doInBackground(){
		 ArrayList entryList=null;
         // The GUID check runs before the type check, so a node with GUID "2" takes this branch
         // even if it is an ArchiveItem.
         if (node.getGuid().equals("2")) {
           HistoryManager.getInstance();
           entryList=FileArchiveManager.getInstance().getAllHistoryFiles();
           
         }
         else if (node instanceof ArchiveItem) {
           ArrayList set=HistoryManager.getInstance().findSessionFiles(((ArchiveItem)node).getGuid(), true, false);
           entryList=set;
           
         }
         else{
        	 entryList=owner.dataStore.getFilesRecursive(node,includeSubfolders); 
         }
         return entryList;
	}

}
