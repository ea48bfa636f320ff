/*
 * Builds and shows a dialog for importing a file archive: the user picks a file and can choose a
 * source and a target drive letter. The import then runs as an ImportFileArchiveTask under a
 * ProgressDialog2. The constructor builds two task panes in a TaskPaneGroup, plus a button row. It
 * fills the path field and both letter boxes from SystemPreferences and shows the dialog as its
 * last step. The browse, import and cancel buttons get listener objects that hold this panel.
 * importFiles reads the path back from the text field, checks that the file exists and saves the
 * current choices to preferences. It then turns the letters into drive roots before starting the
 * task.
 */
package com.solvato.widgets.filearchive;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.MainWindow;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.io.File;
import java.util.logging.Logger;

import javax.swing.JPanel;

import solvato.AntialiasedComboBox;
import solvato.AppOptionPane;
import solvato.AudioSettingsPane;
import solvato.BaseDialog;
import solvato.CaptionLabel;
import solvato.CheckBox;
import solvato.LocalizedTextField;
import solvato.ProgressDialog2;
import solvato.RepeatButton;
import solvato.TaskPaneGroup;

public final class FileArchiveImportDialog extends JPanel {
  /**
   * Window that hosts this panel; it is also the parent of the "file does not exist" notice shown
   * by importFiles.
   */
  BaseDialog dialog;

  Logger logger = Logger.getLogger(getClass().getName());

  /**
   * Set by setSelectedFile, but importFiles rebuilds it from the text field, so whatever the field
   * holds at import time wins.
   */
  private File selectedFile;

  private LocalizedTextField filePathField;

  CheckBox renameCheckBox;
  AntialiasedComboBox fromLetterBox;
  AntialiasedComboBox toLetterBox;


  public FileArchiveImportDialog() {
    dialog = new BaseDialog(MainWindow.getInstance());
    String dialogTitle = SwingFactory_HC.getInstance().createMessageNew("filearchive/dialogs/dialog[@id='import_filearchive']/title");
    dialog.setTitle(dialogTitle);
    dialog.add(this);
    dialog.setSize(500, 270);

    // One filling column; the rows are a zero-height spacer, three preferred-size rows (-2) and a
    // filler, with the task panes in row 1 and the buttons in row 2.
    TableLayout layout = new TableLayout(new double[][]{
      {TableLayout.FILL}, // columns
      {0, -2, -2, -2, TableLayout.FILL}});
    setLayout(layout);

    TaskPaneGroup paneGroup = new TaskPaneGroup();

    // *** TaskPane #1
    AudioSettingsPane importFATaskPane = new AudioSettingsPane(paneGroup);
    importFATaskPane.setExpanded(true);
    // set pane title
    String importFATitle = SwingFactory_HC.getInstance().createMessageNew("filearchive/dialogs/dialog[@id='filearchive_importer']/jlabel[@id='import_fa']/text");
    importFATaskPane.setTitle(importFATitle);
    JPanel fileSelectPanel = new JPanel();
    fileSelectPanel.setOpaque(false);
    // Caption and browse button keep their preferred width while the path field in the middle
    // column stretches, with a 10 pixel gap between them.
    TableLayout importPanelLayout = new TableLayout(new double[][]{
      {-2, TableLayout.FILL, -2}, // columns
      {-2}});
    importPanelLayout.setHGap(10);
    fileSelectPanel.setLayout(importPanelLayout);

    String fileCaption = SwingFactory_HC.getInstance().createMessageNew("filearchive/dialogs/dialog[@id='filearchive_importer']/jlabel[@id='file']/text");
    CaptionLabel fileCaptionLabel = new CaptionLabel(fileCaption);

    filePathField = new LocalizedTextField();
    // Restores the path used by the last successful import check, so reopening the dialog starts
    // from it.
    filePathField.setText(SystemPreferences.getInstance().fa_getLastFAImporterFile());

    RepeatButton browseButton = new RepeatButton("Browse...");
    SwingFactory_HC.getInstance().updateJButtonNew(browseButton, "general/jbutton[@id='browse']");
    browseButton.addActionListener(new BrowseActionListener(this));

    fileSelectPanel.add(fileCaptionLabel, "0,0");
    fileSelectPanel.add(filePathField, "1,0");
    fileSelectPanel.add(browseButton, "2,0");

    importFATaskPane.add(fileSelectPanel);
    paneGroup.add(importFATaskPane);

    // *** TaskPane #2
    AudioSettingsPane changeDLTaskPane = new AudioSettingsPane(paneGroup);
    // set pane title
    String changeDeviceLetterTitle = SwingFactory_HC.getInstance().
      createMessageNew("filearchive/dialogs/dialog[@id='filearchive_importer']/jlabel[@id='change_deviceletter']/text");
    changeDLTaskPane.setTitle(changeDeviceLetterTitle);
    changeDLTaskPane.setExpanded(false);
    // Four columns for caption, box, caption, box; the two filling columns share the leftover
    // width between the from and to boxes.
    TableLayout deviceLetterLayout = new TableLayout(new double[][]{
      {-2, TableLayout.FILL, -2, TableLayout.FILL}, // columns
      {-2, -2}});
    deviceLetterLayout.setHGap(10);
    JPanel deviceLetterPanel = new JPanel();
    deviceLetterPanel.setOpaque(false);
    deviceLetterPanel.setLayout(deviceLetterLayout);

    renameCheckBox = new CheckBox();
    SwingFactory_HC.getInstance().updateJCheckBoxNew(renameCheckBox, "filearchive/dialogs/dialog[@id='filearchive_importer']/jcheckbox[@id='change_deviceletter']");
    renameCheckBox.addItemListener(new RadioItemListener(this));
    // The constraint "0,0,3,0" spans the checkbox across all four columns of row 0, leaving row 1
    // for the letter pairs.
    deviceLetterPanel.add(renameCheckBox, "0,0,3,0");

    String fromCaption = SwingFactory_HC.getInstance().
      createMessageNew("filearchive/dialogs/dialog[@id='filearchive_importer']/jlabel[@id='from']");
    CaptionLabel fromCaptionLabel = new CaptionLabel(fromCaption);
    fromCaptionLabel.setOpaque(false);
    deviceLetterPanel.add(fromCaptionLabel, "0,1");
    this.fromLetterBox = createDriveLetterBox();
    deviceLetterPanel.add(fromLetterBox, "1,1");

    String toCaption = SwingFactory_HC.getInstance().
      createMessageNew("filearchive/dialogs/dialog[@id='filearchive_importer']/jlabel[@id='to']");
    CaptionLabel toCaptionLabel = new CaptionLabel(toCaption);
    toCaptionLabel.setOpaque(false);
    deviceLetterPanel.add(toCaptionLabel, "2,1");
    toLetterBox = createDriveLetterBox();
    deviceLetterPanel.add(toLetterBox, "3,1");

    changeDLTaskPane.add(deviceLetterPanel);
    paneGroup.add(changeDLTaskPane);

    JPanel buttonPanel = new JPanel();

    RepeatButton importDialogButton = new RepeatButton();
    SwingFactory_HC.getInstance().updateJButtonNew(importDialogButton, "filearchive/dialogs/dialog[@id='filearchive_importer']/jbutton[@id='import']");
    importDialogButton.addActionListener(new SearchRefreshListener(this));
    RepeatButton quickSearchCancelButton = new RepeatButton();
    SwingFactory_HC.getInstance().updateJButtonNew(quickSearchCancelButton, "general/jbutton[@id='cancel']");
    quickSearchCancelButton.addActionListener(new DisposeDialogListener(this));

    buttonPanel.add(importDialogButton);
    buttonPanel.add(quickSearchCancelButton);

    this.add(paneGroup, "0,1");
    this.add(buttonPanel, "0,2");

    // Done after both boxes exist, restoring the letters saved by the previous importFiles call.
    fromLetterBox.setSelectedItem(SystemPreferences.getInstance().fa_getImporterDeviceLetterFrom());
    toLetterBox.setSelectedItem(SystemPreferences.getInstance().fa_getImporterDeviceLetterTo());

    // A null argument centres the dialog on the screen rather than on a component.
    dialog.setLocationRelativeTo(null);
    // Shown only after every component, size and stored value is in place.
    dialog.setVisible(true);
  }

  /**
   * Precondition: the argument must not be null, because its absolute path is written straight
   * into the field that importFiles reads.
   */
  public final void setSelectedFile(File selectedFile) {
    this.selectedFile = selectedFile;
    filePathField.setText(this.selectedFile.getAbsolutePath());
  }

  /**
   * Imports the selected file archive, or shows an error when the file does not exist.
   */
  public final void importFiles() {
    // Reading the field means hand-typed paths are honoured; an empty field gives a File that does
    // not exist, so the notice below is shown.
    File selectedFile = new File(filePathField.getText());
    this.selectedFile = selectedFile;

    if (this.selectedFile == null || !this.selectedFile.exists()) {
      String errorMessage = SwingFactory_HC.getInstance().createMessageNew("filearchive/dialogs/dialog[@id='filearchive_importer']/jlabel[@id='file_not_exists']/text");
      String missingPath = this.selectedFile != null ? this.selectedFile.getAbsolutePath() : filePathField.getText();
      // The message's {1} placeholder receives the absolute path that was not found.
      errorMessage = errorMessage.replace("{1}", missingPath);
      AppOptionPane.showNotice(dialog, errorMessage);
      return;
    }

    // store some GUI components settings for next invocation of this dialog
    SystemPreferences.getInstance().fa_setLastFAImporterFile(this.selectedFile.getAbsolutePath());
    // Settings are saved before the task starts, so they persist whatever the import's outcome.
    SystemPreferences.getInstance().fa_setImporterDeviceLetterFrom(
      (String) this.fromLetterBox.getSelectedItem());
    SystemPreferences.getInstance().fa_setImporterDeviceLetterTo(
      (String) this.toLetterBox.getSelectedItem());
    SystemPreferences.getInstance().fa_setRenameDeviceLettersOnImport(
      this.renameCheckBox.isSelected());

    // turn the device letters into drive roots like "C:\"
    String labelFrom = (String) this.fromLetterBox.getSelectedItem();
    // Trace: "C" has length 1 and becomes "C:\"; a value such as "D:" would get "\" from the
    // second test; an empty value becomes null.
    if (labelFrom.length() == 1)
      labelFrom += ":\\";
    if (labelFrom.endsWith(":"))
      labelFrom += "\\";
    if (labelFrom.equals(""))
      labelFrom = null;
    String labelTo = (String) this.toLetterBox.getSelectedItem();
    if (labelTo.length() == 1)
      labelTo += ":\\";
    if (labelTo.endsWith(":"))
      labelTo += "\\";
    if (labelTo.equals(""))
      labelTo = null;

    // The rename flag and both roots are passed together; a root is null only when its letter was
    // empty.
    ImportFileArchiveTask importTask = new ImportFileArchiveTask(this.selectedFile,
      renameCheckBox.isSelected(), labelFrom, labelTo);
    // Registered before startTask so the listener sees every property change from the task.
    importTask.addPropertyChangeListener(new ImportDoneListener(this, importTask));

    String pdTitle = SwingFactory_HC.getInstance().createMessageNew("filearchive/dialogs/dialog[@id='filearchive_importer']/title");
    String pdMessage = SwingFactory_HC.getInstance().createMessageNew("filearchive/dialogs/dialog[@id='filearchive_importer']/message");
    ProgressDialog2 progressDialog = new ProgressDialog2(importTask, MainWindow.getInstance(), pdTitle, pdMessage);

    progressDialog.startTask();
  }

  /**
   * Offers the letters A to Z; each box is returned disabled.
   */
  private static AntialiasedComboBox createDriveLetterBox() {
    String[] items = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I",
      "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    AntialiasedComboBox fromLetterBox = new AntialiasedComboBox(items);
    fromLetterBox.setEnabled(false);
    return fromLetterBox;
  }
}
