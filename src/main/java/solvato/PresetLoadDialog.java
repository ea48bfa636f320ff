/*
 * Shared open dialog for preset files, created on first use. The configure hook gives it a
 * localized title and approve text, a preset file filter and files-only selection. The single
 * instance starts from the last directory stored in the preferences. chooseFile shows it over the
 * main window and returns the chosen file, or null on cancel or error.
 */
package solvato;

import com.solvato.main.view.MainWindow;
import com.solvato.preferences.SystemPreferences;

import java.io.File;

import javax.swing.JFileChooser;

public final class PresetLoadDialog extends FileChooserBase {

   private static PresetLoadDialog instance;
   private WidgetFactory messages;

   /**
    * This public constructor goes around getInstance and skips the last-directory setup.
    */
   public PresetLoadDialog() {
   }

   private PresetLoadDialog(final File lastSelected) {
      super(lastSelected);
      File lastDirectory = preferences.getLastDirectory();
      // A null last directory leaves the chooser's default selection in place.
      if (lastDirectory != null) {
         setSelectedFile(lastDirectory);
      }
   }


   public static PresetLoadDialog getInstance() {
      if (instance == null) {
         // Built once on the first call; later calls return the same dialog, so it keeps its last
         // selection.
         instance = new PresetLoadDialog(SystemPreferences.getInstance().getLastDirectory());
      }
      return instance;
   }


   @Override
   protected final void configure() {
      messages = WidgetFactory.getInstance();
      setDialogTitle(messages.createMessageNew("master/equalizer/jdialog[@id='presetdialog_load']/title"));
      setDialogType(JFileChooser.OPEN_DIALOG);
      addChoosableFileFilter(new PresetFileFilter());
      setApproveButtonText(messages
            .createMessageNew("master/equalizer/jdialog[@id='presetdialog_load']/jbutton[@id='load']/text"));
      setFileSelectionMode(JFileChooser.FILES_ONLY);
   }


   @Override
   public final File chooseFile() {
      File selected = null;
      int returnVal = showOpenDialog(MainWindow.getInstance());
      // Any other result, such as approve, returns the current selection.
      if (returnVal == JFileChooser.CANCEL_OPTION || returnVal == JFileChooser.ERROR_OPTION) {
         selected = null;
      } else {
         selected = getSelectedFile();
      }
      return selected;
   }


}
