/*
 * Handles drops onto the archive table, and accepts a drag entering the table only for lists of
 * files. A drop is dispatched by flavor in a fixed order. An archive entry is moved or copied to
 * the drop row within the root group, and the archive is rebuilt. Playlist data is read, with
 * errors logged. A file list is added to the selected group, or to the default group when none is
 * selected; folders are expanded into their files and the group is reloaded.
 */
package com.solvato.widgets.filearchive;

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
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

import solvato.FileArchiveTransferable;
import solvato.FileUtils;
import solvato.PlayListTransferable;

public final class FileArchiveDropTarget extends DropTarget implements DropTargetListener {

    private FileArchiveTable tree = null;
    private FileArchivePanel archivePanel;
    private Logger logger;

    public FileArchiveDropTarget(JComponent component, FileArchivePanel archivePanel) {
        super();
        this.archivePanel = archivePanel;
        logger = Logger.getLogger(getClass().getName());
        // The component must be a FileArchiveTable, because any other type fails this cast with a
        // ClassCastException.
        tree = (FileArchiveTable) component;
    }

    @Override
    public final synchronized void dragExit(DropTargetEvent event) {
        super.dragExit(event);
        // Restores the table's enabled state when the pointer leaves without dropping.
        tree.setEnabled(true);
    }

    @Override
    public final synchronized void dragEnter(DropTargetDragEvent event) {
        if (event.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            event.acceptDrag(DnDConstants.ACTION_MOVE);
        } else {
            event.rejectDrag();
            logger.info("This Drag'n'Drop operation isn't supported at present.");
        }
    }


    @Override
    public final synchronized void drop(DropTargetDropEvent event) {
        Transferable transferable = event.getTransferable();
        if (transferable == null) {
            return;
        }

        transferable.getTransferDataFlavors();
        if (transferable.isDataFlavorSupported(FileArchiveTransferable.fileArchiveFlavor)) {
            event.acceptDrop(event.getDropAction());

            ArchiveEntry2 dragNode = null;
            try {
                dragNode = (ArchiveEntry) transferable.getTransferData(FileArchiveTransferable.fileArchiveFlavor);
            } catch (UnsupportedFlavorException ex) {
                event.dropComplete(false);
                return;
            } catch (java.io.IOException ex) {
                event.dropComplete(false);
                return;
            } finally {
                // Reordering runs in finally, but only when the transfer succeeded. The catch
                // paths complete the drop as failed and leave dragNode null.
                if (dragNode != null) {
                int row = tree.rowAtPoint(event.getLocation());

                // is the dragNode below or above? 
                int dragIndex;
                FileArchiveNode rootNode = tree.getArchive().refresh();
                // Moving up: the node is inserted at row first, which shifts its old position one
                // place down, hence dragIndex + 1. For example, from 5 to 2 inserts at 2 and then
                // removes index 6.
                if ((dragIndex = dragNode.getIndexInParentGroup()) > row) {
                    rootNode.insertChild(row, dragNode);
                    if (event.getDropAction() == DnDConstants.ACTION_MOVE) {
                        dragNode.getParentGroup().removeChildAt(dragIndex + 1);
                    }
                } else {
                    // Moving down: inserting after row leaves the old index unchanged, so it is
                    // removed afterwards. For example, from 1 to 4 inserts at 5 and removes 1, and
                    // the node ends at 4. A copy inserts at row and removes nothing.
                    if (event.getDropAction() == DnDConstants.ACTION_MOVE) {
                        rootNode.insertChild(row + 1, dragNode);
                        dragNode.getParentGroup().removeChildAt(dragIndex);
                    } else {
                        rootNode.insertChild(row, dragNode);
                    }
                }

                // Rebuilds the archive from the reordered root, then selects the row the node was
                // dropped on.
                tree.getArchive().rebuild();
                tree.selectRow(row);
                event.dropComplete(true);
                }
            }
        } else if (transferable.isDataFlavorSupported(PlayListTransferable.PLAYLIST_FILES_FLAVOR)) {
            try {
                transferable.getTransferData(PlayListTransferable.PLAYLIST_FILES_FLAVOR);
            } catch (UnsupportedFlavorException ex) {
                logger.log(Level.WARNING, "", ex);
            } catch (java.io.IOException ex) {
                logger.log(Level.WARNING, "", ex);
            }
        } else if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            event.acceptDrop(DnDConstants.ACTION_MOVE);
            Object transferData = null;
            try {
                transferData = transferable.getTransferData(DataFlavor.javaFileListFlavor);
                FileArchiveNode dragNode = null;
                List list = (List) transferData;
                // Dropped files go into the group selected in the panel, falling back to the
                // manager's default group.
                dragNode = archivePanel.getSelectedGroup();
                if (dragNode == null) {
                   dragNode = FileArchiveManager.getInstance().getDefaultGroup();
                }

                for ( Object file : list) {
                    File f;
                    // A plain file is added directly. Anything else is expanded through
                    // FileUtils.listFiles2, and only its non-directory results are added.
                    if ((f = (File) file).isFile()) {
                        addItem( dragNode, new ArchiveEntry(f));
                    } else {
                        ArrayList files =  FileUtils.listFiles2(f, true);
                        for (Object file2 : files) {
                            File f2;
                            if (!(f2 = (File) file2).isDirectory()) {
                                addItem(dragNode, new ArchiveEntry(f2));
                            }
                        }
                    }
                }
                // Reloads the target group once, after all items are added.
                archivePanel.loadGroupFiles(dragNode, false, false);
            } catch (UnsupportedFlavorException ex) {
                logger.log(Level.WARNING, "", ex);
            } catch (java.io.IOException ex) {
                logger.log(Level.WARNING, "", ex);
            }
        }
    }
    
    /**
     * Adds one entry to the group through the archive manager singleton.
     */
    private static void addItem(FileArchiveNode group, ArchiveEntry file) {
        FileArchiveManager.getInstance().addFile(group, file);
    }
}
