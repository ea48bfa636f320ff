/*
 * Singleton save dialog for equalizer preset files. getInstance creates it once, starting from the
 * last save directory in the system preferences. configure sets the localized title and
 * approve-button text, a preset file filter, files-only selection and save mode. chooseFile shows
 * the dialog over the main window, forces the selected filter's extension onto the chosen name and
 * asks before overwriting an existing file.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.MainWindow;
import com.solvato.preferences.SystemPreferences;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * This Dialog allows to save Equalizer preset files.
 */
public final class PresetSaveChooser extends FileChooserBase {
	
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PresetSaveChooser instance;
    
	/**
	 * Message factory.
	 */
    private SwingFactory_HC messages;
	
	/**
	 * Creates new instance.
	 */
    private PresetSaveChooser(File defaultDirectory) {
        super(defaultDirectory);
        
        // set the last used directory if available
        File lastDir = preferences.getLastSaveDirectory();
        // Preselects the last save directory from the inherited preferences when one is stored.
        if (lastDir != null)
            setSelectedFile(lastDir);
    }

    public static PresetSaveChooser getInstance() {
        if (instance == null)
            instance = new PresetSaveChooser(SystemPreferences.getInstance().getLastSaveDirectory());
        return instance;
    }
	
	/**
	 * @see solvato.FileChooserBase#initChooser()
	 */
	@Override
	protected final void configure() {
		System.out.println("init master eq fc");
		messages = SwingFactory_HC.getInstance();

        String title = messages.createMessageNew("master/equalizer/jdialog[@id='presetdialog_save']/title");
        System.out.println("title = " + title);
        
		addChoosableFileFilter(new PresetFileFilter());
		this.setFileSelectionMode(JFileChooser.FILES_ONLY);
        this.setApproveButtonText(messages.createMessageNew("master/equalizer/jdialog[@id='presetdialog_save']/jbutton[@id='save']/text"));
        this.setDialogTitle(title);
        this.setDialogType(SAVE_DIALOG);		
	}

    /**
     * Shows the dialog and returns the selected file, or null if canceled.
     */
    @Override
    public final File chooseFile() {
        File file = null;

        int returnVal = showSaveDialog(MainWindow.getInstance());
        // Cancel and error both give null; any other result reads the selection.
        if (returnVal != JFileChooser.CANCEL_OPTION && returnVal != JFileChooser.ERROR_OPTION) {
            file = getSelectedFile();
            FileFilter filter = getFileFilter();
            if (filter instanceof ExtensionFileFilter) {
            	String extension = ((ExtensionFileFilter) filter).getExtension();
                String currentExtension = FileUtils.getExtension(file);
                // Appends the filter's extension when the name has none or a different one. For
                // instance, if the extension were eqp, preset.txt would become preset.txt.eqp.
                if (currentExtension == null || !currentExtension.equals(extension)) {
                    file = new File(file.getAbsolutePath().concat(".").concat(extension));
                }
            }
            if (file.exists()) {
                // For an existing file, the returned value is whatever confirmOverwrite gives
                // back.
                file = confirmOverwrite(file);
            }
        }
        return file;
    }


}
