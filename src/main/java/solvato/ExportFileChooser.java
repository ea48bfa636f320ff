/*
 * Save dialog for exporting, kept as one shared instance. configure sets the title, approve button
 * text and tooltip from message keys and adds a UfaFileFilter. chooseFile shows the dialog over
 * the main window and turns the user's choice into a target file carrying the selected filter's
 * extension, asking before it overwrites an existing file.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.MainWindow;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public final class ExportFileChooser extends FileChooserBase{
   private static ExportFileChooser instance;

   private SwingFactory_HC messages;

   private ExportFileChooser(File file){
      super(file);

      // set selected file
      File exportDir=preferences.getLastSaveDirectory();
      // Starts on the last save directory from preferences when one is stored.
      if(exportDir!=null){
         setSelectedFile(exportDir);
      }
   }

   public static ExportFileChooser getInstance(File file){
      // The file argument matters only on the first call; later calls return the existing chooser
      // unchanged.
      if(instance==null){
         instance=new ExportFileChooser(file);
      }

      return instance;
   }

   protected final void configure(){
      this.messages=com.bley.javax.swing.SwingFactory_HC.getInstance();

      setDialogTitle(this.messages.createMessageNew("filearchive/dialogs/filechooser[@id='export_filearchive']/title"));
      setDialogType(JFileChooser.SAVE_DIALOG);
      addChoosableFileFilter(new UfaFileFilter());

      setFileSelectionMode(JFileChooser.FILES_ONLY);

      // buttons
      setApproveButtonText(this.messages.createMessageNew("setup/keymap/fc_export/jbutton[@id='export']/text"));
      setApproveButtonToolTipText(this.messages.createMessageNew("setup/keymap/fc_export/jbutton[@id='export']/tt"));
   }

   public final File chooseFile(){
      File selectedFile=null;

      int dialogMode=showSaveDialog(MainWindow.getInstance());

      // Cancel or error leaves selectedFile null, so the caller gets null.
      if(dialogMode!=JFileChooser.CANCEL_OPTION && dialogMode!=JFileChooser.ERROR_OPTION){
         selectedFile=getSelectedFile();

         // check filter
         FileFilter selectedFilter=getFileFilter();
         if(selectedFilter instanceof ExtensionFileFilter){
            String filterExt=((ExtensionFileFilter)selectedFilter).getExtension();

            // check extension
            String newExt=FileUtils.getExtension(selectedFile);
            // Example: with filter extension abc, a typed name out becomes out.abc, while a name
            // whose extension FileUtils reports as abc is kept as is.
            if(newExt==null || (!newExt.equals(filterExt))){
               // append extension
               selectedFile=new File(selectedFile.getAbsolutePath().concat(".").concat(filterExt));
            }
         }

         // The existence check uses the final name with any appended extension, and whatever
         // confirmOverwrite returns becomes the result.
         if(selectedFile.exists()){
            selectedFile=confirmOverwrite(selectedFile);
         }
      }

      return selectedFile;
   }
}
