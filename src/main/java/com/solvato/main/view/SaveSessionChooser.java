/*
 * Shared save chooser for session CSV files, created lazily. Each getInstance call resets the
 * suggested name to session_ followed by the current date. chooseFile shows a save dialog over the
 * main window and appends the active filter's extension when the chosen name lacks it. It then
 * asks before overwriting an existing file and stores the file's folder in the preferences.
 */
package com.solvato.main.view;

import com.solvato.preferences.SystemPreferences;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import solvato.CsvFileFilter;
import solvato.ExtensionFileFilter;
import solvato.FileChooserBase;
import solvato.FileUtils;

/**
 * Handles <code>File Save</code> and <code>File Save As</code> requests
 */
@SuppressWarnings("serial")
public final class SaveSessionChooser extends FileChooserBase {

	/** Singleton */
    private static SaveSessionChooser instance = null;
    /**
     * The pattern yyyyMMd writes the day without a leading zero, so day 5 adds one digit and day
     * 15 adds two.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMd");
    
	/**
	 * Creates the chooser
	 * @param startDirectory
	 */
	private SaveSessionChooser(File startDirectory) {
		super(startDirectory);
		
		// When a last save directory is stored, it becomes the selected file. Otherwise the
		// selection stays as the base constructor left it.
		File lastSaveDirectory = SystemPreferences.getInstance().getLastSaveDirectory();
        if(lastSaveDirectory != null) {
        	setSelectedFile(lastSaveDirectory);	
        }
        
	}

    /**
	 * Returns the shared chooser with a dated session file name
	 */
	public static SaveSessionChooser getInstance() {
		if(instance == null) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMd");
			// The start directory comes from the session-history setting that chooseFile writes,
			// so a first build after an earlier save starts in that folder.
			SaveSessionChooser dialog = new SaveSessionChooser(SystemPreferences.getInstance().getSessionHistoryLastSaveDirectory());
			
			instance = dialog;
		}
		
		// This runs on every call, not only at creation, so a reused chooser always suggests the
		// current date.
		String date = dateFormat.format(new Date(new Date().getTime()));
    	String sessionName  = "session_"+date;
    	instance.setFileName(sessionName);
		
		return instance;
	}
	
	/*
	 * @see solvato.FileChooserBase#configureChooser()
	 */
	@Override
	protected final void configure() {
		addChoosableFileFilter(new CsvFileFilter(true));
        this.setFileSelectionMode(JFileChooser.FILES_ONLY);
	}
	
	/**
     * Shows Save Session File Chooser
     * @return file selected by user, or null if the dialog was cancelled
     */
    @Override
    public final File chooseFile() {
        File file = null;
        // show save dialog
        int result = showSaveDialog(MainWindow.getInstance());
        // Cancel or error returns null; any other result, including approve, goes on to build the
        // file.
        if (result == JFileChooser.CANCEL_OPTION || result == JFileChooser.ERROR_OPTION) {
        } else {
            file = getSelectedFile();
            // adjust filename extension
            FileFilter fileFilter = getFileFilter();
            if (fileFilter instanceof ExtensionFileFilter) {
                String extension = ((ExtensionFileFilter) fileFilter).getExtension();
                String fileExtension = FileUtils.getExtension(file);
                // When the name's extension is missing or different, the filter's extension is
                // appended after a dot; a different extension stays in the name, with the new one
                // after it.
                if (fileExtension == null || !fileExtension.equals(extension)) {
                    file = new File(file.getAbsolutePath().concat(".").concat(extension));
                }

            }
            if(file.exists()) {
            	file = confirmOverwrite(file);
            }
            // Stores the chosen folder; getInstance reads this value when it first builds the
            // chooser.
            SystemPreferences.getInstance().setSessionHistoryLastSaveDirectory(file.getParentFile());
        }
        return file;
    }
}
