/*
 * Imports tracks into a playlist table by drag and drop, taking four kinds of payload: selected
 * file-archive entries, an archive tree group expanded recursively, tracks dragged from one of the
 * two player playlists, and a plain list of files. drop resolves the target table, picks a helper
 * by data flavor, then refreshes the model, restores the selection and starts loading the first
 * track if the table was empty. Each helper appends when the cursor is not over a row, or
 * otherwise inserts with the gain of the row under the cursor, and returns the last entry it
 * handled.
 */
package solvato;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Drop target for a PlayListTable or the scroll pane
 * around it.
 *
 */
public final class PlaylistDropTarget extends DropTarget
  implements DropTargetListener
{

  /**
   * Either a PlayListTable or a JScrollPane whose viewport shows one; any other component makes
   * each drop fail.
   */
  private JComponent component;
  /**
   * Row under the cursor, set in drop only when the component is the table itself, then adjusted
   * or reset to -1 by dropFromPlaylist; -1 skips the selection restore.
   */
  private int dropRow;
  /* the log object
   * for this class */
  private Logger logger;


  /**
   * Constructor.
   * @param jcomp The component this droptarget listens to
   */
  public PlaylistDropTarget(JComponent jcomp)
  {
    this.dropRow = -1;
    logger = Logger.getLogger(this.getClass().getName());
    this.component = jcomp;
  }

  public synchronized final void dragEnter(DropTargetDragEvent dropTargetDragEvent)
  {
    super.dragEnter(dropTargetDragEvent);
  }

  public synchronized final void dragExit(DropTargetEvent dropTargetEvent)
  {
    super.dragExit(dropTargetEvent);
  }

  public final void drop(DropTargetDropEvent dropTargetDropEvent)
  {
    logger.info("Drop! " + dropTargetDropEvent);

    // The drop is accepted before the payload is inspected, so later failures are reported with
    // dropComplete(false) instead of rejectDrop, except for a null transferable.
    dropTargetDropEvent.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);

    PlayListTable playListTableTo = null;
    // Holds the target's selected row before the drop, or -1 when the target is reached through a
    // scroll pane.
    int substancePlaylistLineHeight = -1;
    PlaylistDropTarget tableDropTargetFrom =
            (PlaylistDropTarget) dropTargetDropEvent.getSource();
    logger.info("tableDropTargetFrom=" + tableDropTargetFrom);

    if (this.component instanceof JScrollPane) {
      playListTableTo = (PlayListTable) ((JScrollPane) this.component).
              getViewport().getView();
      logger.info("playListTableTo = " + playListTableTo);
    } else if (this.component instanceof PlayListTable) {
      playListTableTo = (PlayListTable) this.component;
      logger.info("tableDropTargetFrom = " +
                  tableDropTargetFrom.getComponent());
      substancePlaylistLineHeight = playListTableTo.getSelectedRow();
      // Only this direct-table path records the drop row; for a scroll pane dropRow keeps its
      // previous value.
      this.dropRow = playListTableTo.rowAtPoint(
        dropTargetDropEvent.getLocation());
    }

    // Any component other than the two handled kinds leaves no table and fails the drop.
    if (playListTableTo == null) {
      dropTargetDropEvent.dropComplete(false);
      return;
    }

    PlayListTable beatPlaylistLineHeight = playListTableTo;
    // Row count before the import, used below to detect a playlist that was empty.
    int playlistLineHeight = ((PlaylistTableModel) playListTableTo.getModel()).
      getRowCount();

    logger.info("component: " + this.component);

    Transferable trans = dropTargetDropEvent.getTransferable();

    if (trans != null) {
      // Flavors are tested in a fixed order, so a transferable offering several is handled by the
      // first match: archive entries, archive tree node, playlist files, then a file list.
      if (trans.isDataFlavorSupported(FileArchiveTransferable.
              fileArchiveFlavor)) {
        dropFromArchive(trans, playListTableTo,
          dropTargetDropEvent);
      } else if (
        trans.isDataFlavorSupported(
          com.solvato.widgets.
                    filearchive.FileArchiveTransferable.nodeFlavor)) {
        dropFromArchiveTree(trans, playListTableTo,
          dropTargetDropEvent);
      } else if (trans.isDataFlavorSupported(PlayListTransferable.
              PLAYLIST_FILES_FLAVOR)) {
        // Playlist tracks are imported only when the source playlist id is also present; id 1 maps
        // to player 1's table and 2 to player 2's, and any other id imports nothing while the drop
        // still completes as successful.
        if (trans.isDataFlavorSupported(PlayListTransferable.
                PLAYLIST_ID_FLAVOR)) {
          PlayListTable sourceTable = null;

          try {
            int playlistId;

            if ((playlistId = ((Integer) trans.getTransferData(PlayListTransferable.
                    PLAYLIST_ID_FLAVOR)).intValue()) == 1) {
              sourceTable = DualSoundPlayer.getInstance().getPlayer1().getSongControl().
                table;
              dropFromPlaylist(trans, sourceTable, playListTableTo,
                dropTargetDropEvent);
            } else if (playlistId == 2) {
              sourceTable = DualSoundPlayer.getInstance().getPlayer2().getSongControl().
                table;
              dropFromPlaylist(trans, sourceTable, playListTableTo,
                dropTargetDropEvent);
            }
          }
          catch (UnsupportedFlavorException e) {
            // Read failures are logged and the code still goes on to the refresh and success
            // report below.
            logger.log(Level.WARNING, "", e);
          }
          catch (IOException e) {
            logger.log(Level.WARNING, "", e);
          }
        }
      } else if (trans.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
        dropFromFileList(trans, dropTargetDropEvent,
          playListTableTo);
      } else {
        // Unknown payloads fail the drop without refreshing the table.
        logger.info(
          "Drag from unknown source. drop-action = " +
          dropTargetDropEvent.getDropAction());
        dropTargetDropEvent.dropComplete(false);
        return;
      }

      playListTableTo.getDefaultRenderer(Object.class);

      PlayListTable sameTable = playListTableTo;
      PlayListTable targetTable = playListTableTo;
      PlaylistTableModel model =
              ((PlaylistTableModel) playListTableTo.getModel());
      // Tells the table that its whole model changed, after any import path that got this far.
      model.fireTableDataChanged();

      // Restores a selection only for direct-table drops that had a prior selection; below the old
      // selected row one is subtracted, e.g. selection at 2 and drop at 5 selects row 4.
      if (this.dropRow != -1 && substancePlaylistLineHeight != -1) {
        if (this.dropRow > substancePlaylistLineHeight) {
          playListTableTo.selectRow(this.dropRow - 1);
        } else {
          playListTableTo.selectRow(this.dropRow);
        }
      }

      // A playlist that was empty before the drop starts loading its new first track
      // asynchronously in its player panel.
      if (playlistLineHeight == 0) {
        playListTableTo.getSoundPlayerPanel().loadFileAsync(playListTableTo.getTrack(0));
      }

      dropTargetDropEvent.dropComplete(true);
    } else {
      // A null transferable is rejected and marked failed.
      dropTargetDropEvent.rejectDrop();
      dropTargetDropEvent.dropComplete(false);
    }
  }

  /**
   * Expands the dragged archive group into all of its files through the archive manager and adds
   * them to the target table; returns the last file, or null when the group is empty or cannot be
   * read.
   */
  private com.solvato.widgets.filearchive.
          ArchiveEntry dropFromArchiveTree(
    Transferable transferable,
    PlayListTable playListTableTo, DropTargetDropEvent dropTargetDropEvent)
  {
    logger.info("dnd from FileArchive-Tree to playlist " +
                playListTableTo.getPlayerNumber());

    com.solvato.widgets.filearchive.FileArchiveNode groupFolder = null;

    try {
      groupFolder = (com.solvato.widgets.filearchive.FileArchiveNode)
                    transferable.getTransferData(
                      com.solvato.widgets.filearchive.
                      FileArchiveTransferable.groupFlavor);
    }
    catch (UnsupportedFlavorException e) {
      logger.log(Level.WARNING, "", e);
      return null;
    }
    catch (IOException e) {
      logger.log(Level.WARNING, "", e);
      return null;
    }

    if (groupFolder == null) {
      return null;
    }

    ArrayList list = com.solvato.widgets.filearchive.
                     FileArchiveManager.getInstance().getFilesRecursive(
      groupFolder, true);
    int actualDropRow = -1;

    // rowAtPoint gives -1 when the cursor is over no row, for example below the last one, which
    // selects the append branch.
    if ((actualDropRow = playListTableTo.rowAtPoint(
      dropTargetDropEvent.getLocation())) == -1) {
      Iterator iterator = list.iterator();

      while (iterator.hasNext()) {
        Object item = iterator.next();
        playListTableTo.addItem(
          (com.solvato.widgets.filearchive.ArchiveEntry) item);
      }
    } else {
      Iterator iterator = list.iterator();

      while (iterator.hasNext()) {
        com.solvato.widgets.filearchive.ArchiveEntry item =
          (com.solvato.widgets.filearchive.ArchiveEntry) iterator.next();
        // The gain is read from the row under the cursor for each file, so every inserted track
        // gets that row's gain; e.g. dropping onto a row with gain 0.8 gives all new tracks 0.8.
        float volume = playListTableTo.getTrack(actualDropRow).getGain();
        // insertTrackWithVolume takes an ArchiveFileEntry, so each plain archive entry is copied
        // into one first.
        ArchiveFileEntry fileEntry = ArchiveFileEntry.fromArchiveItem(item);
        fileEntry.setGain(volume);
        playListTableTo.insertTrackWithVolume(fileEntry, volume);
      }
    }

    if (list == null || list.size() == 0) {
      return null;
    } else {
      return (com.solvato.widgets.filearchive.ArchiveEntry) list.get(list.
        size() - 1);
    }
  }

  /**
   * Imports operating-system files: regular files become archive entries, are registered with the
   * archive manager and are appended or inserted, while anything else, such as a directory, goes
   * through importFiles. Returns the last regular file's entry, or null if there was none or the
   * list could not be read.
   */
  private com.solvato.widgets.filearchive.
          ArchiveEntry dropFromFileList(
    Transferable transferable, DropTargetDropEvent dropTargetDropEvent,
    PlayListTable playListTableTo)
  {
    com.solvato.widgets.filearchive.ArchiveEntry entry = null;

    try {
      Object fileList = transferable.getTransferData(DataFlavor.
        javaFileListFlavor);
      int actualDropRow = -1;

      if ((actualDropRow = playListTableTo.rowAtPoint(
        dropTargetDropEvent.getLocation())) == -1) {
        Iterator iterator = ((List) fileList).iterator();

        while (iterator.hasNext()) {
          File fileListItem;

          if ((fileListItem = (File) iterator.next()).isFile()) {
            entry =
              new com.solvato.widgets.filearchive.ArchiveEntry(fileListItem);

            // When resolveEntry returns false the entry is added to the archive's default group
            // before the table receives it.
            boolean admissible = com.solvato.widgets.filearchive.
                                 FileArchiveManager.
                                 getInstance().resolveEntry(
                                   entry, true);

            if (!admissible) {
              com.solvato.widgets.filearchive.
              FileArchiveManager.getInstance().
              addToDefaultGroup(entry);
            }

            playListTableTo.addItem(entry);
          } else {
            // Items that are not regular files are handed to importFiles and skip the archive
            // registration above.
            playListTableTo.importFiles(fileListItem, true);
          }
        }
      } else {
        Iterator iterator = ((List) fileList).iterator();
        // Offset counted over every list item, directories included, so each file takes the gain
        // of a successive row; e.g. three files dropped on row 4 read rows 4, 5 and 6.
        int c = 0;

        while (iterator.hasNext()) {
          File fileListItem;

          if ((fileListItem = (File) iterator.next()).isFile()) {
            entry =
              new com.solvato.widgets.filearchive.ArchiveEntry(fileListItem);

            boolean admissible = com.solvato.widgets.filearchive.
                                 FileArchiveManager.
                                 getInstance().resolveEntry(
                                   entry, true);

            if (!admissible) {
              com.solvato.widgets.filearchive.
                FileArchiveManager.getInstance().
                addToDefaultGroup(entry);
            }

            float volume = playListTableTo.getTrack(
              actualDropRow + c).getGain();
            playListTableTo.insertTrackWithVolume(ArchiveFileEntry.fromArchiveItem(entry), volume);
          } else {
            playListTableTo.importFiles(fileListItem, true);
          }

          c++;
        }
      }
    }
    catch (UnsupportedFlavorException e) {
      logger.log(Level.WARNING, "", e);
    }
    catch (IOException e) {
      logger.log(Level.WARNING, "", e);
    }

    // Exceptions are logged, and the last entry built before the failure is still returned.
    return entry;
  }

  /**
   * Adds an array of archive entries read through the archive transfer flavor, appending or
   * inserting with the gain of the row under the cursor as the other helpers do; returns the last
   * entry, or null for an empty array.
   */
  private com.solvato.widgets.filearchive.
          ArchiveEntry dropFromArchive(Transferable transferable,
                                       PlayListTable playListTableTo,
                                       DropTargetDropEvent
                                       dropTargetDropEvent)
  {
    logger.info("dnd from FileArchive!");

    com.solvato.widgets.filearchive.ArchiveEntry[] entries = null;

    try {
      if (transferable.isDataFlavorSupported(FileArchiveTransferable.
              fileArchiveFlavor)) {
        entries = (com.solvato.widgets.filearchive.
                   ArchiveEntry[])
                  transferable.getTransferData(FileArchiveTransferable.
          fileArchiveFlavor);
      }
    }
    catch (UnsupportedFlavorException e) {
      logger.log(Level.WARNING, "", e);
      return null;
    }
    catch (IOException e) {
      logger.log(Level.WARNING, "", e);
      return null;
    }

    int actualDropRow = -1;

    if ((actualDropRow = playListTableTo.rowAtPoint(
      dropTargetDropEvent.getLocation())) == -1) {
      com.solvato.widgets.filearchive.ArchiveEntry[] arrayOfEntries =
        entries;
      int amountOfFiles = entries.length;

      for (int i = 0; i < amountOfFiles; i++) {
        playListTableTo.addItem(arrayOfEntries[i]);
      }
    } else {
      com.solvato.widgets.filearchive.ArchiveEntry[] arrayOfEntries =
        entries;

      int amountOfFiles = entries.length;

      for (int i = 0; i < amountOfFiles; i++) {
        com.solvato.widgets.filearchive.ArchiveEntry archiveItem1 =
          arrayOfEntries[i];
        float volume = playListTableTo.getTrack(actualDropRow).getGain();
        ArchiveFileEntry fileEntry = ArchiveFileEntry.fromArchiveItem(archiveItem1);
        fileEntry.setGain(volume);
        playListTableTo.insertTrackWithVolume(fileEntry, volume);
      }
    }

    // For an empty array the index is -1, which returns null.
    if ((entries.length - 1) >= 0) {
      return entries[entries.length - 1];
    } else {
      return null;
    }
  }

  /**
   * Imports tracks dragged from a player playlist, moving or copying them according to the drop
   * action, and keeps the player's loaded track in step with its new gain and index. It also
   * updates the shared dropRow field, which drop then uses to restore the selection.
   */
  private com.solvato.widgets.filearchive.
          ArchiveEntry dropFromPlaylist(Transferable transferable,
                                        PlayListTable playListTableFrom,
                                        PlayListTable playListTableTo,
                                        DropTargetDropEvent
                                        dropTargetDropEvent)
  {
    int removeEntriesRows = -1;
    ArchiveFileEntry[] playListEntries = null;

    try {
      if (transferable.isDataFlavorSupported(PlayListTransferable.
                                             PLAYLIST_ID_FLAVOR)) {
        // The source playlist id is passed on as the source of moves in the append branch.
        removeEntriesRows = ((Integer) transferable.getTransferData(
          PlayListTransferable.PLAYLIST_ID_FLAVOR)).intValue();
      }

      if (transferable.isDataFlavorSupported(PlayListTransferable.
                                             PLAYLIST_FILES_FLAVOR)) {
        playListEntries = ((ArchiveFileEntry[]) transferable.
                           getTransferData(
          PlayListTransferable.PLAYLIST_FILES_FLAVOR));
      }
    }
    catch (UnsupportedFlavorException e) {
      logger.log(Level.WARNING, "", e);
      return null;
    }
    catch (IOException e) {
      logger.log(Level.WARNING, "", e);
      return null;
    }

    int li = playListTableTo.getSelectedRow();
    int selRows = playListTableTo.getSelectedRowCount();
    int numRows = playListTableTo.getRowCount();

    /* when dropping into the same table behind the selection,
     * shift the drop row by the number of selected rows */
    if (this.dropRow > li && playListTableTo.equals(playListTableFrom)) {
      // E.g. three rows selected from row 2 and a drop at row 6 give row 9.
      this.dropRow = this.dropRow + selRows;
    }

    /* a drop row beyond the last row means append */
    if (this.dropRow >= numRows) {
      this.dropRow = -1;
    }

    ArchiveFileEntry trackToSelect = null;

    /* append all tracks to playlist */
    if (this.dropRow == -1) {
      ArchiveFileEntry[] arrayOfEntries = playListEntries;
      int amountOfFiles = playListEntries.length;

      for (int i = 0; i < amountOfFiles; i++) {
        ArchiveFileEntry entry = arrayOfEntries[i];
        // Drop actions other than a plain move or copy, including the combined copy-or-move value,
        // import nothing for that entry.
        int action = dropTargetDropEvent.getDropAction();

        /* remember the track currently loaded in the player */
        if (entry.equals(
          playListTableTo.getSoundPlayerPanel().getCurrentFile())) {
          // Uses ArchiveFileEntry.equals, so the gain must match too; the last matching entry
          // wins.
          trackToSelect = entry;
        }

        /* move tracks */
        if (action == DnDConstants.ACTION_MOVE) {
          playListTableTo.insertTrack(entry, removeEntriesRows);
        }

        /* copy tracks */
        if (action == DnDConstants.ACTION_COPY) {
          playListTableTo.addTrack(entry);
        }
      }
    }

    /* add tracks at dropRow */
    else
    {
      ArchiveFileEntry[] arrayOfEntries = playListEntries;
      int amountOfFiles = playListEntries.length;

      for (int i = 0; i < amountOfFiles; i++) {
        ArchiveFileEntry entry = arrayOfEntries[i];
        int action = dropTargetDropEvent.getDropAction();

        /* remember the track currently loaded in the player */
        if (entry.equals(
          playListTableTo.getSoundPlayerPanel().getCurrentFile())) {
          trackToSelect = entry;
        }

        // Every inserted track takes the gain of the target row at dropRow.
        float volume = playListTableTo.getTrack(this.dropRow).getGain();

        /* move tracks */
        if (action == DnDConstants.ACTION_MOVE) {
          // Moves pass the source table's player number, copies do not.
          playListTableTo.insertTrackAtWithVolume(entry, volume,
            playListTableFrom.getPlayerNumber());
        }

        /* copy tracks */
        if (action == DnDConstants.ACTION_COPY) {
          playListTableTo.insertTrackWithVolume(entry, volume);
        }
      }
    }

    /* update gain and index of the loaded track */
    if (trackToSelect != null) {
      SoundPlayerPanel sp = playListTableTo.getSoundPlayerPanel();

      SoundPlayerPanel panelRef = sp;
      // Copies the matched entry's gain and index onto the player's loaded file.
      sp.getCurrentFile().setGain(trackToSelect.getGain());
      panelRef.getCurrentFile().setIndex(trackToSelect.getIndex());
    }

    /* refresh the source table */
    if (!playListTableFrom.equals(playListTableTo)) {
      // Cross-table drops also tell the source table's model that all of its data changed.
      PlayListTable encourageSnrHeight = playListTableFrom;
      PlayListTable fromTable = playListTableFrom;
      ((PlaylistTableModel) playListTableFrom.getModel()).fireTableDataChanged();
    }

    if (playListEntries.length != 0) {
      return playListEntries[playListEntries.length - 1];
    } else {
      return null;
    }
  }
}
