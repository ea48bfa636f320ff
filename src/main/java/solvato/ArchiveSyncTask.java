package solvato;

import com.solvato.itunes2java.IPlayList;
import com.solvato.itunes2java.ITrack;
import com.solvato.itunes2java.ITunesManager;
import com.solvato.widgets.filearchive.ArchiveEntry;
import com.solvato.widgets.filearchive.FileArchiveManager;
import com.solvato.widgets.filearchive.FileArchiveNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Background task that compares a file archive group with the file system
 * and collects the resulting changes.
 */
public final class ArchiveSyncTask extends SwingWorker {

  // the logger for this task
  private Logger logger = Logger.getLogger(this.getClass().getName());
  
  // the file archive holding the known files and groups
  private FileArchiveManager archive;
  
  // the group to scan for deleted and new files
  private FileArchiveNode group;
  
  // the filter for the files to scan
  private AudioFileFilter fileFilter = new AudioFileFilter(true, false);
  
  /**
   * @brief Create a new task where the FileArchive Group is synchronized
   */
  public ArchiveSyncTask(FileArchiveNode group) {
    this.group = group;
    this.archive = FileArchiveManager.getInstance();
    
  }
  
  /*
   * Start the synchronization
   */
  protected final Object doInBackground() {
    this.logger.info("Synchronising FileArchive group =" + this.group);
    FileArchiveComparator comp = new FileArchiveComparator();
    
    ArrayList changelist = new ArrayList();
    
    // The list is filled in place, so after this call it holds every action for the whole tree.
    this.syncGroup(this.group, changelist, comp);

    // and inform the gui
    this.firePropertyChange("task_done", false, true);
    
    // The action list becomes the task result and can be read with get() once the task is done.
    return changelist;
    
  }
  
  
  /**
   * Walks this group, then its known sub groups recursively, and only appends actions to
   * changelist; nothing in the archive is changed here.
   */
  private void syncGroup(FileArchiveNode group, ArrayList changelist, FileArchiveComparator comp) {
		  
	// the group with guid "2" is never synchronised
	if ( group.getGuid().equals("2") ) {
		return;
	} 
		  
	// check wether the group is an iTunes Playlist
	if ( group.getIconName() != null && group.getIconName().startsWith("ITUNES-PLAYLIST:") ) {
		ITunesManager iTunesLib = ITunesManager.getInstance();
		iTunesLib.loadITunesLibraryXML(iTunesLib.getDefaultITunesLibraryXMLFile());
		HashMap<Integer, ITrack> trackList = iTunesLib.getTracks();
		
		// What is left after the prefix is the playlist id, e.g. "ITUNES-PLAYLIST:42" gives "42".
		String playListIDString = group.getIconName().replace("ITUNES-PLAYLIST:", "");
		System.out.println("playlistIDStr = " + playListIDString);
		try {
			// A non-numeric id throws here and is only logged; the vanished-file check below still
			// runs.
			int playListID = Integer.valueOf(playListIDString);
			
			System.out.println("playListID = " + playListID);
			IPlayList list = iTunesLib.getPlayList(playListID);
			ArrayList trackIDs = list.getTracks();
			for (Iterator iter = trackIDs.iterator(); iter.hasNext(); ) {
				Integer id = (Integer)iter.next();
				ITrack track = trackList.get(id.intValue());
				System.out.println("check iTrack = " + track);
			}
			
		} catch ( NumberFormatException e ) {
			logger.log(Level.WARNING, "", e);
		}
		
		// remove the files of this group that no longer exist
		ArrayList<ArchiveEntry> files = this.archive.getFiles(group);
		Iterator iter = files.iterator();
		while ( iter.hasNext() ) {
			ArchiveEntry entry = (ArchiveEntry)iter.next();
			
  		  if ( !entry.exists() ) {
  			changelist.add(new RemoveFileAction(entry));
    		  }
			
		
		}
				
		// Playlist groups stop here: they are never scanned for new files and their sub groups are
		// not visited.
		return;
		
	}
	
    // the known sub groups of this group
    ArrayList storeItems = this.archive.getStoreInstance().getChildGroups(group.getGuid());

    // now get all the files in this group and check them,
    // did the file vanish?
    ArrayList<ArchiveEntry> files = this.archive.getFiles(group);

    Iterator iter = files.iterator();
    while ( iter.hasNext() ) {
    	ArchiveEntry entry = (ArchiveEntry)iter.next();
    	
    	  if ( !entry.exists() ) {
    		  changelist.add(new RemoveFileAction(entry));
    		  
    	  }
      
    }
    
    // Was this group deleted?
    String groupPath = group.getIconName();
    // For plain groups the icon name holds the directory path; a null path skips both the deletion
    // check and the scan.
    if ( groupPath != null ) {
    	File dir = new File(groupPath);
    	if ( !dir.exists() ) {
    		changelist.add(new RemoveGroupAction(group));
    		
    	} else {
    		
    	    // scan for new items...
    	    String path = group.getIconName();
    	    if ( path != null ) {
    	    	File file = new File(path);
    	    	// listFiles returns null when the path is not a readable directory, which the loop
    	    	// condition guards against.
    	    	File[] newFiles = file.listFiles(this.fileFilter);
    	    	
    	    	for (int f = 0; newFiles != null && f < newFiles.length; f++) {
    	    		if ( newFiles[f].isDirectory() ) {
    	    			// binarySearch needs storeItems sorted in the order comp defines; a
    	    			// negative index means no known sub group matches this path.
    	    			int index = Collections.binarySearch(storeItems, newFiles[f].getAbsolutePath(), comp);
    	    			if ( index < 0 ) {
    	    				// this is a new directory, create a new group node for it
    	    				FileArchiveNode node = new FileArchiveNode(group, newFiles[f].getName());
    	    				// The path is stored so the next sync can detect deletion of this
    	    				// directory and list its files.
    	    				node.setIconName(newFiles[f].getPath());
    	    				node.setParentGroup(group);
    	    				changelist.add(new AddGroupAction(node));
    	    				
    	    				// continue the recursive sync in the new group
    	    				this.syncGroup(node, changelist, comp);
    	    				
    	    			}
    	    			
    	    		} else if ( newFiles[f].isFile() ){
    	    			try {
	    	    			// A file that cannot be opened is skipped silently. The contains check
	    	    			// below depends on ArchiveEntry equality.
	    	    			ArchiveEntry entry = new ArchiveEntry(newFiles[f]);
	    					
	    					// the file is not yet in the archive list of this group
	    					if ( !files.contains(entry) ) {
	    						
	    						changelist.add(new ArchiveFileItem(entry, group));
	    						
	    					}
    	    			
    	    			} catch ( FileNotFoundException fnfe ) {
    	    				
    	    			}
    	    			
    	    		}
    	    		
    	    	}
    	    	
    	    }
    		
    	}

    }

    // now sync all known sub groups
    iter = storeItems.iterator();
    // Known sub groups are visited even when this group was just marked for removal.
    while ( iter.hasNext() ) {
    	FileArchiveNode me = (FileArchiveNode) iter.next();
     	this.syncGroup(me, changelist, comp);


    }
  }
  
}
