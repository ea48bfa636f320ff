package solvato;

import javax.swing.JFileChooser;

/**
 * Open dialog for choosing a licence key file (*.uky).
 */
public class DefaultValueConverter extends FileChooserBase {

    @Override
    protected void configure() {
        setDialogType(JFileChooser.OPEN_DIALOG);
        // Directories cannot be chosen, but the user can still browse into them.
        setFileSelectionMode(JFileChooser.FILES_ONLY);
        addChoosableFileFilter(new LicenceKeyFileFilter());
    }
}
