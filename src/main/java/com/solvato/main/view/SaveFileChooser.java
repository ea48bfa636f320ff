/*
 * Provides one shared save chooser that starts in the last save directory from system preferences
 * and offers an M3U file filter. After the dialog closes, it appends the active filter's extension
 * when the chosen name lacks it, then asks before overwriting a file that already exists. Null is
 * returned when the dialog is cancelled or fails.
 */
package com.solvato.main.view;

import com.solvato.preferences.SystemPreferences;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import solvato.ExtensionFileFilter;
import solvato.FileChooserBase;
import solvato.FileUtils;
import solvato.M3uFileFilter;

public final class SaveFileChooser extends FileChooserBase {
    private static SaveFileChooser instance;

    private SaveFileChooser(File directory) {
        super(directory);
        
        // The last save directory is also preselected, so the dialog opens with it selected.
        File selectedDirectory = preferences.getLastSaveDirectory();
        if (selectedDirectory != null) {
            this.setSelectedFile(selectedDirectory);
        }
    }


    public static SaveFileChooser getInstance() {
        if (instance == null) {
            instance = new SaveFileChooser(SystemPreferences.getInstance().getLastSaveDirectory());
        }
        
        return instance;
    }

	/**
	 * Add the filters
	 */
	@Override
	protected final void configure() {
	    addChoosableFileFilter(new M3uFileFilter(true));
	}

	/**
	 * @see FileChooserBase#chooseFile()
	 */
	@Override
	public final File chooseFile() {
        int performAction = showSaveDialog(MainWindow.getInstance());
        File selectedFile = null;
        
        // Any result other than cancel or error is treated as approval.
        if ((performAction != JFileChooser.CANCEL_OPTION) && (performAction != JFileChooser.ERROR_OPTION)) {
            selectedFile = getSelectedFile();          
            
            // Add file extension if necessary
            FileFilter fileFilter = getFileFilter();
            if (fileFilter instanceof ExtensionFileFilter) {
                String extension = ((ExtensionFileFilter)fileFilter).getExtension();

                String path = FileUtils.getExtension(selectedFile);
                // With a filter extension of m3u, a name "mix" whose extension is reported as null
                // becomes "mix.m3u". A name whose reported extension differs gets the extension
                // appended after its existing name.
                if ((path == null) || (!path.equals(extension))) {
                    selectedFile = new File(selectedFile.getAbsolutePath().concat(".").concat(extension));
                }
            }
            
            // See if we want to overwrite
            if (selectedFile.exists()) {
                // Whatever confirmOverwrite returns replaces the selection and is the method's
                // result.
                selectedFile = confirmOverwrite(selectedFile);
            }
        }
        
        return selectedFile;
    }
}
