/*
 * Drop target that turns drops onto an LCD screen into tracks in that screen's playlist table.
 * drop accepts the drop and picks a handler by flavor: file-archive entries, entries dragged from
 * a player playlist, or a plain file list. Each handler adds or updates tracks and returns the
 * last entry it handled. drop then reloads the table and loads that entry into the player
 * asynchronously. A drop with no known flavor ends as failed.
 */
package solvato;

import com.solvato.main.view.MainWindow;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

/**
 * DropTarget for the playlist table, adds dropped files and archive items to the player.
 */
public final class FileDropTarget extends DropTarget implements DropTargetListener {

	/**
	 * Component the target serves; a playlist table is found only when it is an LcdScreen.
	 */
	private JComponent component;
	private Logger logger;

	public FileDropTarget(JComponent component) {
		this.logger = Logger.getLogger(getClass().getName());
		this.component = component;
	}

	/**
	 * Called by the AWT when a user dropped items on this target.
	 */
	@Override
	public final void drop(DropTargetDropEvent event) {
        logger.info("Drop! " + event);
        // The drop is accepted before the transferable is read, because the drop event needs
        // acceptDrop before getTransferData.
        event.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
        PlaylistTable playlistTable = null;
        ArchiveFileEntry entry = null;
        int count = 0;
        event.getSource();
        if ((component instanceof LcdScreen))
            playlistTable = ((LcdScreen) component).getPlayer().getSongControl().getTable();
        if (playlistTable != null) {
            playlistTable.getPlaylistTableModel().getRowCount();
        }
        int idx;
        // Insertion point for file-list drops. It is -1, meaning append, when the current row is 0
        // or less. Otherwise it is the view row reached by calling getViewRowBefore twice from the
        // current row.
        int currentRow = playlistTable.getCurrentFileRow();
        if (currentRow <= 0) {
            idx = -1;
        } else {
            idx = playlistTable.getViewRowBefore(playlistTable.getViewRowBefore(currentRow));
        }
        logger.info("component: " + component);
        Transferable transferable;
        if ((transferable = event.getTransferable()) != null) {
            Object data = null;
            // Flavors are tested in this order, so a transferable that offers several is handled
            // only by the first match.
            if (transferable.isDataFlavorSupported(FileArchiveTransferable.fileArchiveFlavor))
                entry = dropArchiveItems(transferable, playlistTable);
            else if (transferable.isDataFlavorSupported(PlayListTransferable.PLAYLIST_FILES_FLAVOR))
                entry = dropTabItems(transferable, playlistTable, event);
            else if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
                entry = dropFiles(transferable, playlistTable, idx);
            else {
                // No known flavor: the drop is reported as failed and nothing is reloaded or
                // loaded.
                event.dropComplete(false);
                return;
            }
            playlistTable.getDefaultRenderer(Object.class);
            playlistTable.reloadTracks();
            // Only the entry the handler returned is loaded. It stays null after a failed read or
            // a drop of folders only, and then nothing loads.
            if ((entry != null) && (playlistTable != null))
                playlistTable.getSoundPlayerPanel().loadFileAsync(entry);
            // Completion is signalled on the event and again on its drop target context.
            event.dropComplete(true);
            event.getDropTargetContext().dropComplete(true);
        }
	}
	
	/**
	 * Handles files from explorer.
	 */
	private ArchiveFileEntry dropFiles(final Transferable transferable, final PlaylistTable playlistTable, int index) {
		// Holds the entry of the last regular file; directories leave it unchanged.
		ArchiveFileEntry entry = null;
        List droppedFiles = null;
        // from File Explorer
        try {
            Object transferData = transferable.getTransferData(DataFlavor.javaFileListFlavor);
            List files = (List) transferData;
            // In append mode each regular file is resolved against the archive. It joins the
            // default group when resolveEntry returns false and is then appended. Directories go
            // through importFiles.
            if (index == -1)
                for (Object item : files) {
                    File file = (File) item;
                    if (file.isFile()) {
                        entry = new ArchiveFileEntry(file);
                        boolean localIsVirt = com.solvato.widgets.filearchive.FileArchiveManager.getInstance().resolveEntry(entry, true);
                        if (!localIsVirt)
                            com.solvato.widgets.filearchive.FileArchiveManager.getInstance().addToDefaultGroup(entry);
                        playlistTable.addTrack(entry);
                    } else {
                        playlistTable.importFiles(file, true);
                    }
                }
            else {
                // Counts every dropped item, files and directories alike, so item i is paired with
                // the track at index + i.
                int i = 0;
                for (Object item : files) {
                    File file = (File) item;
                    if (file.isFile()) {
                        // Copies the gain of the track at the matching position onto the new
                        // entry. For example, with index 3 the third dropped item takes the gain
                        // of track 5. In this mode the entry is not added with addTrack.
                        float gain = playlistTable.getTrack(index + i).getGain();
                        entry = new ArchiveFileEntry(file);
                        boolean localIsVirt = com.solvato.widgets.filearchive.FileArchiveManager.getInstance().resolveEntry(entry, true);
                        if (!localIsVirt)
                            com.solvato.widgets.filearchive.FileArchiveManager.getInstance().addToDefaultGroup(entry);
                        playlistTable.setItemVolume(entry, gain);
                    } else {
                        playlistTable.importFiles(file, true);
                    }
                    i++;
                }
            }
        } catch (UnsupportedFlavorException e) {
            // A read failure is logged and the entry set so far, or null, is returned.
            logger.log(Level.WARNING, "", e);
        } catch (IOException e) {
            logger.log(Level.WARNING, "", e);
        }
        return entry;
	}
	
	/**
	 * Handles items from file archive.
	 */
	private ArchiveFileEntry dropArchiveItems(Transferable transferable, final PlaylistTable playlistTable) {
		ArchiveFileEntry entry;
        logger.info("dnd from FileArchive!");
        Object items = null;
        try {
            if (transferable.isDataFlavorSupported(FileArchiveTransferable.fileArchiveFlavor))
                items = (com.solvato.widgets.filearchive.ArchiveEntry[]) transferable.getTransferData(FileArchiveTransferable.fileArchiveFlavor);
        } catch (UnsupportedFlavorException e) {
            logger.log(Level.WARNING, "", e);
            // On a read failure nothing is added and null is returned, so drop loads nothing.
            return null;
        } catch (IOException e) {
            logger.log(Level.WARNING, "", e);
            return null;
        }
        entry = null;
        // Items are appended in order; any item that is not already an ArchiveFileEntry is
        // converted with fromArchiveItem, and the last one is returned.
        for (com.solvato.widgets.filearchive.ArchiveEntry item : (com.solvato.widgets.filearchive.ArchiveEntry[]) items) {
            if ((item instanceof ArchiveFileEntry)) {
                entry = (ArchiveFileEntry) item;
            } else {
                entry = ArchiveFileEntry.fromArchiveItem(item);
            }
            playlistTable.addTrack(entry);
        }
        return entry;
	}
	
	/**
	 * Handles items from other tabs.
	 */
	private ArchiveFileEntry dropTabItems(Transferable transferable, final PlaylistTable playlistTable, final DropTargetDropEvent e) {
	    ArchiveFileEntry entry = null;
        com.solvato.widgets.filearchive.ArchiveEntry[] items = null;
        // Source player id from the playlist-id flavor: 1 is the first player, 2 the second, and
        // it stays -1 when the flavor is absent.
        int localHealth = -1;
        try {
            if (transferable.isDataFlavorSupported(PlayListTransferable.PLAYLIST_ID_FLAVOR))
                localHealth = ((Integer) transferable.getTransferData(PlayListTransferable.PLAYLIST_ID_FLAVOR)).intValue();
            if (transferable.isDataFlavorSupported(PlayListTransferable.PLAYLIST_FILES_FLAVOR))
                items = (com.solvato.widgets.filearchive.ArchiveEntry[]) transferable.getTransferData(PlayListTransferable.PLAYLIST_FILES_FLAVOR);
        } catch (UnsupportedFlavorException ex) {
            logger.log(Level.WARNING, "", ex);
            return null;
        } catch (IOException ex) {
            logger.log(Level.WARNING, "", ex);
            return null;
        }
        PlaylistTable sourceTable = null;
        if (localHealth == 1)
            sourceTable = MainWindow.getInstance().getMainView().getPlayer1().getSongControl().getTable();
        else if (localHealth == 2) {
            sourceTable = MainWindow.getInstance().getMainView().getPlayer2().getSongControl().getTable();
        }
        // Between different tables, a move inserts each entry with insertTrack, passing the source
        // id. A copy appends with addTrack. Other drop actions add nothing but still set the
        // entry.
        if (!sourceTable.equals(playlistTable)) {
            int i = 0;
            int idx = e.getDropAction();
            for (com.solvato.widgets.filearchive.ArchiveEntry item : items) {
                if ((item instanceof ArchiveFileEntry)) {
                    entry = (ArchiveFileEntry) item;
                } else {
                    entry = ArchiveFileEntry.fromArchiveItem(item);
                }
                if (idx == DnDConstants.ACTION_MOVE) {
                    playlistTable.insertTrack(entry, localHealth);
                } else if (idx == DnDConstants.ACTION_COPY) {
                    playlistTable.addTrack(entry);
                }
            }
        } else {
            // Within the same table nothing is added. Only the last dragged item is returned, and
            // only if it is already an ArchiveFileEntry.
            com.solvato.widgets.filearchive.ArchiveEntry lastItem = items[(items.length - 1)];
            if ((lastItem instanceof ArchiveFileEntry)) {
                entry = (ArchiveFileEntry) lastItem;
            } else
                entry = null;
        }
        // After a move the source table is reloaded as well, so both tables show the change.
        if (e.getDropAction() == DnDConstants.ACTION_MOVE)
            sourceTable.reloadTracks();
        return entry;
	}

	/**
	 * @see java.awt.dnd.DropTarget#dragEnter(java.awt.dnd.DropTargetDragEvent)
	 */
	@Override
	public final synchronized void dragEnter(DropTargetDragEvent e) {
		super.dragEnter(e);
	}

}
