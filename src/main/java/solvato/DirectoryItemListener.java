/*
 * When an accessory entry is selected, points the owning chooser at the last directory stored for
 * that entry's index.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

final class DirectoryItemListener implements ItemListener {
	
	/**
	 * @uml.property  name="owner"
	 * @uml.associationEnd  
	 */
	private AbstractDirectoryChooser owner;
	
	DirectoryItemListener(AbstractDirectoryChooser owner) {
		this.owner = owner;
	}
	
	public final void itemStateChanged(ItemEvent e) {
        // Deselect events are ignored, so only the newly chosen entry drives the chooser.
        if (e.getStateChange() == ItemEvent.SELECTED) {
      	  File defaultSelectedDirectory = this.owner.preferences.getLastDirectory(this.owner.accessory.getSelectedIndex());
      	  this.owner.ensureFileIsVisible(defaultSelectedDirectory);
      	  // A stored path that is a file or no longer exists isn't a directory, so the chooser
      	  // opens its parent and still selects the path.
      	  if (defaultSelectedDirectory.isDirectory() == false) {
      		  this.owner.setCurrentDirectory(defaultSelectedDirectory.getParentFile());
      		  this.owner.ensureFileIsVisible(defaultSelectedDirectory.getParentFile());
      	  }
      	  this.owner.setSelectedFile(defaultSelectedDirectory);
        }
	}

}
