/*
 * Provides a file chooser base that installs a custom UI, lets each subclass configure itself, and
 * shows open or save dialogs over the main window unless another parent is given. The choose
 * methods show the dialog that matches the dialog type, read the selection unless the dialog was
 * cancelled or failed, and store the chosen file in the shared system preferences. Any newly added
 * filter becomes the active one. confirmOverwrite asks a two-choice question and may reopen the
 * single-file chooser.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.MainWindow;
import com.solvato.preferences.SystemPreferences;

import java.awt.Component;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.metal.MetalFileChooserUI;

public abstract class FileChooserBase extends JFileChooser {

   protected SystemPreferences preferences;
   private Logger logger;

   protected FileChooserBase(File dir) {
      super(dir);
      this.logger = Logger.getLogger(this.getClass().getName());
      this.preferences = SystemPreferences.getInstance();
      this.setUI(new CustomFileChooserUI(this));
      // configure() runs inside this constructor, before any subclass field initializers, so
      // subclass implementations must not depend on their own fields.
      this.configure();
   }

   public FileChooserBase() {
      // With no directory given, the chooser starts in the last directory stored in the system
      // preferences.
      this(SystemPreferences.getInstance().getLastDirectory());
   }

   @Override
   protected JDialog createDialog(Component parent) {
      JDialog dialog = super.createDialog(parent);
      if (this.getRootPane() != null) {
         // Makes the approve button the dialog's default button, so Enter approves; the cast
         // throws if the installed UI is no longer a CustomFileChooserUI.
         this.getRootPane().setDefaultButton(((CustomFileChooserUI) this.getUI()).getApproveButton(this));
      }

      return dialog;
   }

   public final File[] chooseFiles() {
      File[] files = null;
      // 128 matches neither 1 (cancel) nor -1 (error), so for a dialog type other than open (0) or
      // save (1) no dialog is shown and the current selection is still returned.
      int returnCode = 128;
      if (this.getDialogType() == 0) {
         MainWindow mainWindow = MainWindow.getInstance();
         returnCode = this.showOpenDialog(mainWindow);
      } else if (this.getDialogType() == 1) {
         MainWindow mainWindow = MainWindow.getInstance();
         returnCode = this.showSaveDialog(mainWindow);
      }

      // Only cancel and error are rejected; approve (0) and the untouched 128 both read the
      // selection.
      if (returnCode != 1 && returnCode != -1) {
         files = this.getSelectedFiles();
      }

      if (files != null && files.length > 0) {
         // The first chosen file itself is passed, not its parent directory.
         this.preferences.setLastLoadDirectory(files[0]);
      }

      return files;
   }

   public final File chooseFile(File currentDir) {
      MainWindow mainWindow = MainWindow.getInstance();
      return this.chooseFile(currentDir, mainWindow);
   }

   public File chooseFile() {
      MainWindow mainWindow = MainWindow.getInstance();
      return this.chooseFile((File) null, mainWindow);
   }

   public final File chooseFile(File currentDir, Component parent) {
      File file = null;
      // This turns multi-selection off on this instance, so a later chooseFiles call on the same
      // chooser returns at most one file unless something enables it again.
      this.setMultiSelectionEnabled(false);
      // A null directory keeps whichever directory the chooser is already in.
      if (currentDir != null) {
         this.setCurrentDirectory(currentDir);
      }

      int returnCode = 128;
      if (this.getDialogType() == 0) {
         returnCode = this.showOpenDialog(parent);
      } else if (this.getDialogType() == 1) {
         returnCode = this.showSaveDialog(parent);
      }

      if (returnCode != 1 && returnCode != -1) {
         file = this.getSelectedFile();
      }

      // A cancelled dialog leaves file null, so the stored location stays as it was.
      if (file != null) {
         this.preferences.setLastLoadDirectory(file);
      }

      return file;
   }

   protected abstract void configure();

   /**
    * Adds the filter and selects it, as JFileChooser did up to Java 6.
    */
   @Override
   public void addChoosableFileFilter(FileFilter filter) {
      super.addChoosableFileFilter(filter);
      // The most recently added filter becomes the active one.
      this.setFileFilter(filter);
   }

   /**
    * Works only while the installed UI is a MetalFileChooserUI or a subclass of it; otherwise the
    * cast throws.
    */
   public final void setFileName(String name) {
      ((MetalFileChooserUI) this.getUI()).setFileName(name);
   }

   /**
    * Asks whether or not the file exists. Answer 1 returns the result of chooseFile(), which is
    * null if that dialog is cancelled; any other answer returns the given file unchanged.
    */
   public final File confirmOverwrite(File file) {
      boolean fileExists;
      int ret;
      SwingFactory_HC m = SwingFactory_HC.getInstance();
      // The message and the title are looked up by path in the SwingFactory_HC message tree.
      String message = m.createMessageNew("general/dialogs/dialog[@id='filechooser_file_exists']/jlabel[@id='message']");
      m = SwingFactory_HC.getInstance();
      String title = m.createMessageNew("general/dialogs/dialog[@id='filechooser_file_exists']/title");

      // asks once; answer 1 opens the chooser again
      for (fileExists = true; fileExists; fileExists = false) {
         this.logger.info("file exists");
         ret = AppOptionPane.showChoice(MainWindow.getInstance(), message, title, 0, 1);
         if (ret == 1) {
            return this.chooseFile();
         }
      }

      return file;
   }

}
