/*
 * Forwards a worker's progress events to a ProgressMonitor. On task_done it reloads the archive
 * tree, then selects and expands the node for the imported group if it finds one, and then loads
 * that group's files into the archive view.
 */
package com.solvato.widgets.filearchive;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ProgressMonitor;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class ImportProgressListener
implements PropertyChangeListener
{
	private ProgressMonitor progressMonitor;
	private FileArchiveNode group;
	private FileArchivePanel archive;

	ImportProgressListener(FileArchivePanel p_archive, ProgressMonitor p_monitor, FileArchiveNode p_group) 
	{
		this.archive = p_archive;
	    this.progressMonitor = p_monitor;
	    this.group = p_group;
	}

	public final void propertyChange(PropertyChangeEvent evt) 
	{
	    if ("progress".equals(evt.getPropertyName())) 
	    {
	      int progress = (Integer) evt.getNewValue();
	      this.progressMonitor.setProgress(progress);
	    } 
	    else if (evt.getPropertyName().equals("task_done"))
	    {
	    	// The reload comes before the lookup so that findNode searches the rebuilt model.
	    	archive.tree.reloadModel();
	    	FileArchiveTreeModel model = (FileArchiveTreeModel) archive.tree.getModel();
	    	DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
	    	DefaultMutableTreeNode found = archive.findNode(root, this.group);
	    	if (found != null)
	    	{
	    		TreePath path = new TreePath(found.getPath());
	    		archive.tree.setSelectionPath(path);
	    		archive.tree.expandPath(path);
	    	}
	    	// The group's files are loaded even when no matching node was found in the tree.
	    	archive.loadGroupFiles(this.group,false,false);
	    }
	  }
	}
