/*
 * Supplies a single shared open-file dialog for key mapping files. The first getInstance call
 * builds it, starting in the last directory stored in the system preferences, and later calls
 * return that same dialog. configure sets it to open single files through a UkmFileFilter, with
 * approve button text and tool tip taken from message keys.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.preferences.SystemPreferences;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * File chooser to open a key mapping file (*.ukm).
 */
public final class KeyMappingImportChooser extends FileChooserBase {

  private static KeyMappingImportChooser instance;

  private SwingFactory_HC messages;

  private KeyMappingImportChooser(File currentDir) {
    super(currentDir);
  }

  public static KeyMappingImportChooser getInstance() {
    if (instance == null) {
      // The start directory is read only once, when the dialog is first built.
      instance = new KeyMappingImportChooser(SystemPreferences.getInstance().getLastDirectory());
    }
    return instance;
  }

  /**
   * Fetches the message factory before using it for the approve button's text and tool tip.
   */
  protected final void configure() {
    this.messages = SwingFactory_HC.getInstance();
    setDialogType(JFileChooser.OPEN_DIALOG);
    addChoosableFileFilter(new UkmFileFilter());
    setFileSelectionMode(JFileChooser.FILES_ONLY);
    setApproveButtonText(this.messages.createMessageNew(
    		"setup/keymap/fc_import/jbutton[@id='import']/text"));
    setApproveButtonToolTipText(this.messages.createMessageNew(
    		"setup/keymap/fc_import/jbutton[@id='import']/tt"));
  }
}
