package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.MainWindow;
import com.solvato.preferences.SystemPreferences;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * File dialog for exporting the key map.
 * 
 */
public final class SaveFileChooser extends FileChooserBase {

  /**
   * The singleton instance.
   * @uml.property name="instance"
   * @uml.associationEnd
   */
  private static SaveFileChooser instance;

  /**
   * The factory providing the localized texts.
   */
  private SwingFactory_HC messages;

  /**
   * Constructs a <code>SaveFileChooser</code> with the given current 
   * directory and preselects the last save directory, if there is one.
   * @param currentDir the directory to start in.
   */
  private SaveFileChooser(File currentDir) {
    super(currentDir);
    File lastSaveDir;
    // Without a stored save directory, nothing is preselected.
    if ((lastSaveDir = this.preferences.getLastSaveDirectory()) != null) {
      setSelectedFile(lastSaveDir);
    }
  }

  /**
   * Gets the singleton instance of <code>SaveFileChooser</code>.
   * @return the singleton instance.
   * @uml.property name="instance"
   */
  public static SaveFileChooser getInstance() {
    // Created on the first call from the last save directory and reused afterwards.
    if (instance == null) {
      instance = new SaveFileChooser(SystemPreferences.getInstance().getLastSaveDirectory());
    }
    return (instance);
  }

  /**
   * @see FileChooserBase#configure()
   */
  protected final void configure() {
    this.messages = SwingFactory_HC.getInstance();
    setDialogTitle(this.messages.createMessageNew(
    		"setup/keymap/fc_export/jlabel[@id='fc_title']/text"));
    setDialogType(JFileChooser.SAVE_DIALOG);
    addChoosableFileFilter(new UkmFileFilter());
    setFileSelectionMode(JFileChooser.FILES_ONLY);
    setApproveButtonText(this.messages.createMessageNew(
    		"setup/keymap/fc_export/jbutton[@id='export']/text"));
    setApproveButtonToolTipText(this.messages.createMessageNew(
    		"setup/keymap/fc_export/jbutton[@id='export']/tt"));
  }

  /**
   * @see FileChooserBase#chooseSaveFile()
   */
  public final File chooseSaveFile() {
    int retVal = JFileChooser.CANCEL_OPTION;
    File selectedFile = null;
    // Both cancel and error return null; only an approved dialog yields a file.
    if ((retVal = showSaveDialog(MainWindow.getInstance())) != JFileChooser.CANCEL_OPTION
        && retVal != JFileChooser.ERROR_OPTION) {
      selectedFile = getSelectedFile();
      FileFilter selectedFilter = getFileFilter();
      if (selectedFilter instanceof ExtensionFileFilter) {
        ExtensionFileFilter xFileFilter = (ExtensionFileFilter) selectedFilter;
        String filterExt = xFileFilter.getExtension();
        String ext = FileUtils.getExtension(selectedFile);
        // Appends the filter's extension when it is missing or different, e.g. with extension
        // "abc", "map" becomes "map.abc" and "map.txt" becomes "map.txt.abc".
        if (ext == null || !ext.equals(filterExt)) {
          selectedFile = new File(selectedFile.getAbsolutePath().concat(".").concat(filterExt));
        }
      }
      // An existing target goes to confirmOverwrite, and its result is what gets returned.
      if (selectedFile.exists()) {
          selectedFile = confirmOverwrite(selectedFile);
      }
    }
    return (selectedFile);
  }
}
