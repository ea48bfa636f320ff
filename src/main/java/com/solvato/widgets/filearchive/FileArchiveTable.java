/*
 * Shows the archive's entries in a sortable, multi-select table backed by a FileArchiveTableModel
 * over the panel's data store. The constructor wires up renderers, editors, column sizes, drag and
 * drop, key bindings and a column-control button. The table repaints on player event 0, reapplies
 * its font when the "fa.font" preference changes, and reapplies theme colours in updateUI.
 * Selection helpers convert view rows to model rows before reading entries. deleteSelectedFiles
 * and removeSelectedFiles act on those entries, refresh the archive panel and then reselect the
 * same row index. changeSelection ignores requests for rows already selected, rows past the end,
 * or any row while selectionLocked is set.
 */
package com.solvato.widgets.filearchive;

import com.bley.javax.swing.JTable_HC;
import com.bley.javax.swing.SwingFactory_HC;
import com.bley.javax.swing.SwingProperties;
import com.solvato.main.view.MainWindow;
import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import java.awt.Font;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.jdic.fileutil.FileUtil;
import org.jdesktop.swingx.table.TableColumnExt;

import solvato.AppOptionPane;
import solvato.DualSoundPlayer;
import solvato.LocalizedTextField;
import solvato.NativeAudioPlayer;
import solvato.PlaylistImporter;
import solvato.PlayerEvent;
import solvato.PlayerStateListener;
import solvato.ReorderableTableHeaderUI;
import solvato.StatusCellRenderer;
import solvato.TableUI;
import solvato.WidgetFactory;
import solvato.WrapNavigableTable;

/**
 * The table component that lists the entries of the file archive.
 */
public final class FileArchiveTable extends WrapNavigableTable implements PreferenceChangeListener, PlayerStateListener {
  /**
   * Owning panel: it supplies the data store, is refreshed after deletes and removals, and is
   * handed to the drop target and the context-menu action.
   */
  FileArchivePanel archive;
  private SwingFactory_HC factory;
  Logger logger;
  private JTableHeader header;

  /**
   * While true, changeSelection drops every request; it is package-visible, so other classes in
   * this package can set it.
   */
  boolean selectionLocked = false;

  /**
   * Created lazily on the first delete and used only to move files to the trash.
   */
  private FileUtil fileUtil = null;

  private StatusCellRenderer statusRenderer;

  /**
   * Field initialisers run after super(...) returns, so getModel() already yields the model built
   * in the constructor and the cast holds.
   */
  private FileArchiveTableModel tableModel = (FileArchiveTableModel) getModel();

  HideableColumnControlButton columnControl;

  public FileArchiveTable(FileArchivePanel archive) {
    super(new FileArchiveTableModel(archive.getDataStore()));

    tableModel.setView(this);
    this.archive = archive;
    this.factory = WidgetFactory.getInstance();
    logger = Logger.getLogger(getClass().getName());

    setName("fatable");
    // Applied before the text editor is made, so that editor copies this font.
    applyFont(SystemPreferences.getInstance().getFileArchiveFont());

    ArchiveTableCellRenderer cellRenderer = new ArchiveTableCellRenderer(this);
    setDefaultRenderer(Object.class, cellRenderer);
    setDefaultRenderer(Integer.class, cellRenderer);

    TableColumnExt tce;
    // Column 8 gets its own renderer and editor; getColumnExt2 can yield null, hence the guard.
    if ((tce = getColumnExt2(8)) != null) {
      tce.setCellRenderer(new FileArchiveCellRenderer());
      tce.setCellEditor(new FileArchiveCellEditor());
    }

    statusRenderer = new StatusCellRenderer(this);
    TableColumnExt statusColumn;
    if ((statusColumn = getColumnExt2(0)) != null)
      statusColumn.setCellRenderer(statusRenderer);

    // default editor for text cells
    LocalizedTextField titleTextField = new LocalizedTextField();
    titleTextField.setFont(getFont());
    setDefaultEditor(Object.class, new TextCellEditor(titleTextField));

    setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    WidgetFactory.getInstance();

    // prepare columns
    TableColumnExt playerHeader = getColumnExt(FileArchiveTableModel.previewPlayerHeader);
    TableColumnExt fileNoHeader = getColumnExt(FileArchiveTableModel.numberHeader);
    TableColumnExt dateHeader = getColumnExt(FileArchiveTableModel.dateHeader);
    TableColumnExt bpmHeader = getColumnExt(FileArchiveTableModel.bpmHeader);
    TableColumnExt keyHeader = getColumnExt(FileArchiveTableModel.lengthHeader);
    getColumnExt(FileArchiveTableModel.genreHeader);
    getColumnExt(FileArchiveTableModel.albumHeader);
    TableColumnExt titleHeader = getColumnExt(FileArchiveTableModel.filenameHeader);
    TableColumnExt artistHeader = getColumnExt(FileArchiveTableModel.yearHeader);
    TableColumnExt deviceHeader = getColumnExt(FileArchiveTableModel.hitsHeader);
    TableColumnExt hitHeader = getColumnExt(FileArchiveTableModel.genreHeader);
    TableColumnExt ratingHeader = getColumnExt(FileArchiveTableModel.ratingHeader);
    TableColumnExt colorHeader = getColumnExt(FileArchiveTableModel.trackHeader);
    TableColumnExt originalKeyHeader = getColumnExt(FileArchiveTableModel.bitrateHeader);

    bpmHeader.setPreferredWidth(40);
    // The prototype "139.9" sizes the BPM column for a typical value, kept between 40 and 60
    // pixels.
    bpmHeader.setPrototypeValue("139.9");
    bpmHeader.setMaxWidth(60);
    bpmHeader.setMinWidth(40);

    keyHeader.setMinWidth(50);
    keyHeader.setPreferredWidth(50);
    // The length column is sized for the widest time text, "99:99".
    keyHeader.setPrototypeValue("99:99");

    playerHeader.setPreferredWidth(20);
    playerHeader.setPrototypeValue(">>");
    playerHeader.setMaxWidth(20);
    playerHeader.setMinWidth(20);

    fileNoHeader.setPreferredWidth(20);
    fileNoHeader.setMinWidth(30);
    JTable_HC.setTableColumnWidth(fileNoHeader, 30, 70, 30);
    JTable_HC.setTableColumnWidth(playerHeader, 20, 20, 20);
    JTable_HC.setTableColumnWidth(fileNoHeader, 30, 40, 30);
    JTable_HC.setTableColumnWidth(keyHeader, 50, 60, 50);
    JTable_HC.setTableColumnWidth(hitHeader, 50, 100, 50);
    JTable_HC.setTableColumnWidth(artistHeader, 40, 40, 40);
    JTable_HC.setTableColumnWidth(titleHeader, 60, 300, 60);
    JTable_HC.setTableColumnWidth(deviceHeader, 30, 50, 30);
    JTable_HC.setTableColumnWidth(ratingHeader, 70, 80, 70);
    JTable_HC.setTableColumnWidth(colorHeader, 30, 70, 50);
    JTable_HC.setTableColumnWidth(originalKeyHeader, 70, 80, 70);
    JTable_HC.setTableColumnWidth(dateHeader, 70, 120, 70);

    // enable sorting on all table columns
    setSortable(true);

    // The status column is made unsortable only when feature 10 is available; column 1 below is
    // unsortable in every case.
    if (NativeAudioPlayer.isFeatureAvailable(10)) {
      if ((tce = getColumnExt2(0)) != null)
        tce.setSortable(false);
    }

    if ((tce = getColumnExt2(1)) != null)
      tce.setSortable(false);

    header = getTableHeader();
    header.setReorderingAllowed(true);
    header.setBackground(ViewTheme.tableHeaderBackground);
    header.setForeground(ViewTheme.tableHeaderForeground);
    header.setFont(ViewTheme.getInstance().smallFont);
    header.addMouseListener(new SortOnHeaderClickListener(this));

    TableCellRenderer tr = header.getDefaultRenderer();
    // Wraps the header's existing renderer, so the look-and-feel header style is kept while
    // alignment is added.
    header.setDefaultRenderer(new ColumnAlignmentRenderer(this, tr));

    // Stops the table body from repainting while a column is being dragged in the header.
    header.setUpdateTableInRealTime(false);

    setFillsViewportHeight(false);

    setColumnControlVisible(true);

    clearSelection();

    // Without feature 10 the status column is both hidden and taken out of the column model.
    if (!NativeAudioPlayer.isFeatureAvailable(10)) {
      if (statusColumn != null) {
        statusColumn.setVisible(false);
        removeColumn(statusColumn);
      }
    }

    // Called again now that header is set, so the theme colours also reach the header.
    updateUI();

    setTransferHandler(new ArchiveTransferHandler());
    // Drops go to FileArchiveDropTarget, and copy or move drag gestures start through
    // TableDragGestureListener.
    setDropTarget(new FileArchiveDropTarget(this, archive));
    DragSource dragSource = DragSource.getDefaultDragSource();
    dragSource.createDefaultDragGestureRecognizer(
      this, DnDConstants.ACTION_COPY_OR_MOVE,
      new TableDragGestureListener(this));

    // Replaces the default column control; showColumnTwo and hideColumnTwo update this same
    // button.
    columnControl = new HideableColumnControlButton(this);
    setColumnControl(columnControl);

    SwingProperties.getInstance().addJTable(this);

    addKeyListener(new SearchTableKeyAdapter(this));
    addMouseListener(new TableMouseListener(this));
    PlayerStateNotifier.getInstance().addListener(this);
    SystemPreferences.getInstance().addPreferencesChangeListener(this);

    // The ancestor-of-focused map lets these keys work while focus is in the table or a child,
    // such as an open cell editor.
    InputMap im = this.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    Action action = new PopupMenuAction(this, "showContextMenu", 1, archive);
    im.put(KeyStroke.getKeyStroke(KeyEvent.VK_CONTEXT_MENU, 0), "showContextMenu");
    getActionMap().put("showContextMenu", action);

    if (NativeAudioPlayer.isFeatureAvailable(10)) {
      action = new ThreadedAction(this, "previewTrack", 1);
      // The preview keystroke is read from preferences once, here, so later changes to it are not
      // picked up by this table.
      im.put(SystemPreferences.getInstance().fa_getPreviewPlayerKeyStroke(), "previewTrack");
      getActionMap().put("previewTrack", action);

      this.setUI(new TableUI());
      this.getTableHeader().setUI(new ReorderableTableHeaderUI(this));
    }
  }


  public final FileArchivePanel getArchive() {
    return archive;
  }

  public final void playerStateChanged(PlayerEvent event) {
    // Only event id 0 triggers a repaint; all other player events are ignored.
    if (event.getEventId() == 0)
      this.repaint();
  }

  /**
   * Changes the current selection to the given row / column.
   */
  @Override
  public final void changeSelection(int rowIndex, int columnIndex, boolean toggle,
    boolean extend) {

    // just ignore this request when the given index is beyond the end of the table
    if (rowIndex >= getRowCount())
      return;

    // ignore this request when the given row was already selected
    if (isRowSelected(rowIndex)) {
      // Returning here means clicking a row that is already selected, even with toggle or extend,
      // keeps a multi-row selection intact.
      return;
    }

    // ignore row selection while the selection of the table is locked
    if (selectionLocked)
      return;

    super.changeSelection(rowIndex, columnIndex, toggle, extend);
  }


  /**
   * Deletes the selected files from the harddisk
   */
  public final void deleteSelectedFiles() {
    if (fileUtil == null)
      fileUtil = new FileUtil();
    // Row index captured before anything is deleted, because refreshView rebuilds the rows.
    int selectedRow = getSelectedRow();
    // now query the user for confirmation to delete the files
    ArchiveEntry[] files = getSelectedFiles();
    // Each file gets its own confirmation; answering No skips only that file.
    for (int i = 0, c = files.length; i < c; i++) {
      ArchiveEntry currentEntry = files[i];

      // create the dialog title for confirmation of file deletion
      String confDialogTitle = factory.createMessageNew("general/dialogs/delete_file_confirmation/title");
      // create the dialog message and substitute the placeholder with path of the audio file
      String confDialogMessage = factory.createMessageNew("general/dialogs/delete_file_confirmation/message");
      // The message's $1 placeholder receives the entry's path.
      confDialogMessage = confDialogMessage.replace("$1", currentEntry.getPath2());

      // now query the user for confirmation to delete the file from harddisk
      int DeleteFileDecision = AppOptionPane.showConfirm(MainWindow.getInstance(), confDialogMessage,
        confDialogTitle, JOptionPane.YES_NO_OPTION);

      // create error text for file delete error
      String deleteErrorMsgTitle = factory.createMessageNew("general/dialogs/delete_file_error/title");
      // create error text for file delete error
      String deleteErrorMsgMessage = factory.createMessageNew("general/dialogs/delete_file_error/message");

      if (DeleteFileDecision == JOptionPane.YES_OPTION) {
        boolean deleteResult = false;

        try {
          // move the file to the trash when configured, else delete it
          if (SystemPreferences.getInstance().isDeleteFilesToTrash()) {
            // If recycle throws IOException, deleteResult stays false, so the error dialog below
            // is shown.
            deleteResult = fileUtil.recycle(currentEntry.getFile());
          } else {
            deleteResult = currentEntry.getFile().delete();
          }
        } catch (IOException ex) {
          logger.info("Error while deleting file: " + currentEntry.getPath2());
        }

        if (!deleteResult) {
          logger.info("Couldn't delete file " + currentEntry.getPath2() + " from harddisk.");

          // substitute the placeholder with path of the audio file
          deleteErrorMsgMessage = deleteErrorMsgMessage.replace("$1", currentEntry.getPath2());
          // now show an error message box
          AppOptionPane.showMessageDialog(MainWindow.getInstance(), deleteErrorMsgMessage,
            deleteErrorMsgTitle, JOptionPane.ERROR_MESSAGE);
        } else {
          logger.info("Successfully deleted file " + currentEntry.getPath2() + " from harddisk.");
          // After a successful delete the data store is told, and the entry is removed from each
          // player's playlist that holds it.
          archive.getDataStore().updateFile(currentEntry);

          if (archive.getDataStore().isFileInPlaylist(currentEntry)) {
            PlaylistImporter importer = DualSoundPlayer.getInstance().getPlayer1().
              getSongControl().getPlaylistModel();
            if (importer.isFileInPlaylist(currentEntry))
              importer.removeItem(currentEntry);
            importer = DualSoundPlayer.getInstance().getPlayer2().
              getSongControl().getPlaylistModel();
            if (importer.isFileInPlaylist(currentEntry))
              importer.removeItem(currentEntry);
          }

        }
      }

    }

    // The same index is reselected, which now shows the row that followed; trace: 6 rows, row 5
    // deleted, 5 rows left, 5 < 5 fails, so the last row (index 4) is selected.
    archive.refreshView();

    // update/highlight the next row after the current selected row
    if (selectedRow < getRowCount())
      selectRow(selectedRow);
    else
      selectLastRow();
  }


  /**
   * Adds the given file to the audio file archive.
   *
   * @param file
   *		 the file
   */
  public final void addFile(ArchiveEntry file) {
    FileArchiveTableModel model = (FileArchiveTableModel) getModel();
    // Hands the entry to the model's updateItem.
    model.updateItem(file);
  }

  /**
   * Gets the audio file at the given row, or null for a negative index.<br>
   */
  public final ArchiveEntry getFileAt(int rowIndex) {
    // rowIndex goes straight to the model without view conversion, so callers must pass a model
    // index; a negative index gives null.
    if (rowIndex >= 0) {
      FileArchiveTableModel model = (FileArchiveTableModel) getModel();
      return model.getItemAt(rowIndex);
    }
    return null;
  }

  /**
   * Gets the audio files selected within the audio file archive panel.
   * The result is based on the current selected rows within the
   * table.<br>
   */
  public final ArchiveEntry[] getSelectedFiles() {
    ArchiveEntry[] result;
    int[] rowNumbers = getSelectedRows();
    result = new ArchiveEntry[rowNumbers.length];
    for (int i = 0; i < rowNumbers.length; i++) {
      // Needed because sorting is on, so view order can differ from model order.
      int rowNumber = convertRowIndexToModel(rowNumbers[i]);
      FileArchiveTableModel model = (FileArchiveTableModel) getModel();
      result[i] = model.getItemAt(rowNumber);
    }
    return result;
  }

  /**
   * Gets list of audio files selected within the audio file archive panel.
   * The result is based on the current selected rows within the
   * table.<br>
   */
  public final ArrayList getSelectedFileList() {
    int[] rowNumbers = getSelectedRows();
    // Same rows and conversion as getSelectedFiles, but returned as an untyped list.
    ArrayList result = new ArrayList(rowNumbers.length);
    for (int i = 0, c = rowNumbers.length; i < c; i++) {
      int rowNumber = convertRowIndexToModel(rowNumbers[i]);
      FileArchiveTableModel model = (FileArchiveTableModel) getModel();
      result.add(model.getItemAt(rowNumber));
    }
    return result;
  }

  /**
   * Removes all selected audio files from their group
   * and refreshes the view.<br>
   */
  public final void removeSelectedFiles() {
    ArchiveEntry[] files = getSelectedFiles();
    if (files.length == 0)
      return;

    // Every selected entry is removed from the group of the first one.
    FileArchiveManager.getInstance().removeFilesFromGroup(files[0].getParentGroup(), files);

    int selectedRow = getSelectedRow();
    if (selectedRow == -1)
      return;

    archive.refreshView();

    // update/highlight the next row after the current selected row
    if (selectedRow < getRowCount())
      selectRow(selectedRow);
    else
      selectLastRow();
  }

  @Override
  public final void valueChanged(ListSelectionEvent e) {
    super.valueChanged(e);
  }

  public final void preferenceChange(PreferenceChangeEvent evt) {
    // Only the "fa.font" key is handled; every other preference change is ignored.
    if (evt.getKey().equals("fa.font")) {
      applyFont(SystemPreferences.getInstance().getFileArchiveFont());
      repaint();
    }
  }

  private void applyFont(Font font) {
    setFont(font);
    int fontHeight = getFontMetrics(getFont()).getHeight();
    // Rows get 20% extra over the font height, truncated: a height of 15 gives 18.
    setRowHeight((int) (fontHeight * 1.2));
  }

  /**
   * Look and Feel changed.
   */
  @Override
  public final void updateUI() {
    super.updateUI();

    // header is null on the first call, made from JTable's constructor before this class assigns
    // the field.
    if (header != null) {
      header.setBackground(ViewTheme.tableHeaderBackground);
      header.setForeground(ViewTheme.tableHeaderForeground);
    }

    setGridColor(ViewTheme.tableGridColor);
    setShowGrid(ViewTheme.horizontalLinesVisible, ViewTheme.verticalLinesVisible);
    setBackground(ViewTheme.tableBackground);
  }

  public final void hideHiddenColumns() {
    // The stored bytes are model column indexes; convertColumnIndexToView gives -1 for a column
    // not in view, and those or out-of-range results are skipped.
    byte[] hTC = SystemPreferences.getInstance().getFileArchivHiddenTableColumns();
    for (int j : hTC) {
      int viewIndex = this.convertColumnIndexToView(j);
      if (viewIndex >= 0 && viewIndex < this.getColumnCount(false)) {
        TableColumnExt ext = this.getColumnExt(viewIndex);
        if (ext != null)
          ext.setVisible(false);
      }
    }
  }

  /**
   * Shows column 2 and updates the column control.
   */
  static void showColumnTwo(FileArchiveTable table) {
    TableColumnExt ext;
    if ((ext = table.getColumnExt2(2)) != null) {
      ext.setVisible(true);
    }
    // Kept in step with the column's visibility so the column-control button reflects it.
    table.columnControl.showColumn2();
  }

  /**
   * Hides column 2 and updates the column control.
   */
  static void hideColumnTwo(FileArchiveTable table) {
    TableColumnExt ext;
    if ((ext = table.getColumnExt2(2)) != null) {
      ext.setVisible(false);
    }
    // Mirrors hideColumnTwo's change in the column-control button.
    table.columnControl.hideColumn2();
  }

}
