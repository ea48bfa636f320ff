/*
 * Shows the shared directory/file chooser with multiple selection and hands each chosen file to
 * the panel, together with the chooser's recursive flag; a null result adds nothing.
 */
package com.solvato.widgets.filearchive;

import java.io.File;

import com.solvato.main.view.DirectoryFileChooser;
import com.solvato.main.view.MainWindow;

final class ChooseFilesTask implements Runnable{
	private FileArchivePanel owner;
	ChooseFilesTask(FileArchivePanel owner){
		this.owner=owner;
	}

	 public final void run() {
	        DirectoryFileChooser dfc=DirectoryFileChooser.getInstance();
	        dfc.setMultiSelectionEnabled(true);
	        File[] files=dfc.chooseFiles(MainWindow.getInstance());
	        if (files!=null){
	           for (File file : files) {
				owner.onFilesFromDisk(file, dfc.isRecursive());
			}
	        }
	      }

}
