/*
 * Singleton open dialog for importing a file archive, restricted to files through UfaFileFilter,
 * with title and button texts taken from SwingFactory_HC message keys. getInstance builds it once
 * from the given file, then preselects the preferences' last directory when one is set. chooseFile
 * shows the dialog over the main window and returns the selection, or null.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.MainWindow;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * File chooser for importing a file archive.
 */
public final class SampleFileChooser
extends FileChooserBase 
{
    private static SampleFileChooser instance;
    private SwingFactory_HC factory;
    
    public SampleFileChooser() {
    }

    private SampleFileChooser(File file) {
        super(file);

        file = preferences.getLastDirectory();
        if (file != null) {
            setSelectedFile(file);
        }
    }

    
    /**
     * Later calls return the existing instance and ignore their argument.
     */
    public static SampleFileChooser getInstance(File file) {
        if (instance == null) {
            instance = new SampleFileChooser(file);
        }
        return instance;
    }

    
    @Override
    protected final void configure() {
        factory = SwingFactory_HC.getInstance();
        
        setDialogTitle(factory.createMessageNew("filearchive/dialogs/filechooser[@id='import_filearchive']/title"));
        setDialogType(JFileChooser.OPEN_DIALOG);
        addChoosableFileFilter(new UfaFileFilter());
        setFileSelectionMode(JFileChooser.FILES_ONLY);
        setApproveButtonText(factory.createMessageNew("setup/keymap/fc_import/jbutton[@id='import']/text"));
        setApproveButtonToolTipText(factory.createMessageNew("setup/keymap/fc_import/jbutton[@id='import']/tt"));
    }


    @Override
    public final File chooseFile() {
        File file = null;
        
        int status = showOpenDialog(MainWindow.getInstance());
        // Any status other than cancel or error, such as approve, returns the selected file.
        if (status != JFileChooser.CANCEL_OPTION && status != JFileChooser.ERROR_OPTION) {
            file = getSelectedFile();
        }

        return file;
    }
    
}
