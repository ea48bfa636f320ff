package com.solvato.main.view;

import com.solvato.preferences.SystemPreferences;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import solvato.ExtensionFileFilter;
import solvato.FileChooserBase;
import solvato.FileUtils;
import solvato.M3uFileFilter;

/**
 * This class is used to allow the user to choose the file for saving the session history
 * 
 * 
 */
public final class SessionFileChooser extends FileChooserBase
{
    private static SessionFileChooser instance;
    /**
     * Month padded, day not: month 3, day 5 gives yyyy035; day 15 gives yyyy0315.
     */
    private static final SimpleDateFormat sessionDateFormat = new SimpleDateFormat("yyyyMMd");

    /** Creates the chooser for the given directory and preselects the last save directory, if there is one */
    private SessionFileChooser(File currentDirectory)
    {
        super(currentDirectory);

        // A stored last save directory becomes the selected file, so the dialog opens on it.
        File selectedFile = preferences.getLastSaveDirectory();
        if (selectedFile != null)
            setSelectedFile(selectedFile);
    }

    /** Returns the instance, creating it if needed, with a file name for the current date suggested */
    public static SessionFileChooser getInstance()
    {
        if (instance == null)
        {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMd");
            instance = new SessionFileChooser(SystemPreferences.getInstance().getSessionHistoryLastSaveDirectory());
        }

        String sessionName = sessionDateFormat.format(new Date());
        // Set on every call, so a chooser reused on a later day suggests that day's date.
        instance.setFileName("session_" + sessionName);
        return instance;
    }

    /** Adds the session file filter and allows files only */
    @Override
    protected final void configure()
    {
        addChoosableFileFilter(new M3uFileFilter(true));
        setFileSelectionMode(JFileChooser.FILES_ONLY);
    }

    /**
     * Shows a save dialog and returns the file, if the file was chosen and the dialogs query has not been canceled
     * 
     * @return the chosen file, or null if no file was chosen or the dialog was canceled
     */
    @Override
    public final File chooseFile()
    {
        // Any answer other than cancel or error counts as approval and yields a file.
        File saveFile = null;

        /*
         * show the dialog and wait for an answer while the user didn't cancel it
         */

        int answer = showSaveDialog(MainWindow.getInstance());
        // as long as no answer is given
        if (answer != JFileChooser.CANCEL_OPTION && answer != JFileChooser.ERROR_OPTION)
        {
            saveFile = getSelectedFile();

            FileFilter filter = getFileFilter();
            // Only an ExtensionFileFilter adds an extension. Example: with extension xyz,
            // "session_x" becomes "session_x.xyz".
            if (filter instanceof ExtensionFileFilter)
            {
                String correctExt = ((ExtensionFileFilter) filter).getExtension();
                String ext = FileUtils.getExtension(saveFile);

                if (ext == null || !ext.equals(correctExt))
                    saveFile = new File(saveFile.getAbsolutePath().concat(".").concat(correctExt));
            }

            // check for existing files
            if (saveFile.exists())
                saveFile = confirmOverwrite(saveFile);

            // The overwrite check above uses the name after the extension was added. The directory
            // is remembered for every approved choice.
            SystemPreferences.getInstance().setSessionHistoryLastSaveDirectory(saveFile.getParentFile());
        }

        return saveFile;
    }
}
