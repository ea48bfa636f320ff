/*
 * Drop target for the file archive tree that accepts two kinds of drag: archive entries, which are
 * moved or copied into the node under the pointer, and tree nodes, which are moved under a new
 * parent. While dragging, dragOver highlights the node under the cursor and restarts a one-shot
 * 600 ms timer, handled by TreeToggleListener, whenever the hovered path changes. Both drop and
 * dragExit clear the highlight. A drop also re-enables editing and clears the tree's hover node.
 */
package com.solvato.widgets.filearchive;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.Timer;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;


public final class FileTreeDropTarget extends DropTarget implements DropTargetListener {

    /**
     * The constructor casts the given component into this field, so the target must be built for a
     * FileArchiveTree.
     */
    FileArchiveTree tree;
    private Logger logger = Logger.getLogger(this.getClass().getName());
    /**
     * Last path seen by dragOver. It is compared with != (by identity, not equals), so the timer
     * restarts only when a different TreePath object comes back.
     */
    TreePath hoverPath;
    private Timer expandTimer;
    
    public FileTreeDropTarget(JComponent c){
       tree=(FileArchiveTree)c;
       this.setDefaultActions(TransferHandler.MOVE);
       // Non-repeating, so the listener fires once after each 600 ms pause over a path rather than
       // every 600 ms.
       expandTimer=new Timer(600,new TreeToggleListener(this));
       expandTimer.setRepeats(false);
    }
    
   @Override
   public final synchronized void dragOver(DropTargetDragEvent dtde) {
     Point location = dtde.getLocation();

     // The closest path is used, so a point below the last row still maps to the nearest row; null
     // comes back only when the tree has no rows.
     TreePath p=tree.getClosestPathForLocation(location.x, location.y);
     if (p==null) {
        dtde.rejectDrag();
        return;
     }
     
     // get entry node
     DefaultMutableTreeNode node=(DefaultMutableTreeNode)p.getLastPathComponent();
     
     // get node entry
     FileArchiveNode entry=(FileArchiveNode) node.getUserObject();
     
     // reject drops onto this entry
     if (entry!=null && (entry.getGuid().equals("2") || FileArchiveTree.isGroupNode(entry)) ) {
       // No return here, so hovering over a rejected entry (guid "2" or a group node) still
       // reaches the hover-path check below and restarts the timer.
       dtde.rejectDrag();
     }
     else {
        // Dropping a node onto itself or one of its descendants would create a cycle.
        // isNodeDescendant also counts the node itself, so both cases are rejected.
        DefaultMutableTreeNode dragNode=tree.getHoverNode();
        if (dragNode != null) {
            boolean desc = dragNode.isNodeDescendant(node);
            if (desc) {
                dtde.rejectDrag();
                return;
            }
        }
        
      // The node is highlighted only when the drag is accepted; dragExit and drop reset it to
      // null.
      tree.setHighlightedNode(node);
      tree.repaint();
      dtde.acceptDrag(TransferHandler.MOVE | TransferHandler.COPY);
     }
     if (p!=hoverPath) {
        hoverPath=p;
        expandTimer.restart();
     }
   }

   @Override
   public final synchronized void dragExit(DropTargetEvent dte) {
      tree.setHighlightedNode(null);
      tree.repaint();
   }   

   @Override
   public final void drop(DropTargetDropEvent dtde) {
      logger.info("Drop to FA-tree");     

      // check which kind of data is dropped
      Transferable tr = dtde.getTransferable();
      // Each break handleDrop jumps to the shared cleanup at the end, so dropComplete and the
      // highlight reset still happen when the data cannot be read or no node lies under the
      // pointer.
      handleDrop:
      if (tr != null) {
         // Archive entry data is checked first; node data is considered only when that flavor is
         // absent.
         if (tr.isDataFlavorSupported(solvato.FileArchiveTransferable.fileArchiveFlavor)) {
            FileArchiveNode entry;
            logger.info("Drag from FA to Tree");
            
            ArchiveEntry [] entries;
            try {
               entries =(ArchiveEntry[])tr.getTransferData(solvato.FileArchiveTransferable.fileArchiveFlavor);
            }
            catch (UnsupportedFlavorException e) {
                logger.log(Level.WARNING,"",e);
                break handleDrop;
            }
            catch (IOException e) {
                logger.log(Level.WARNING,"",e);
               break handleDrop;
            }
                       
            // get the actual node for the drop location and store the selection
            Point location = dtde.getLocation();
            TreePath treePath = tree.getClosestPathForLocation(location.x, location.y);
            DefaultMutableTreeNode entryNode=null;
            if (treePath!=null) {
               entryNode=(DefaultMutableTreeNode) treePath.getLastPathComponent();
            }
            
            if (entryNode==null) {
               break handleDrop;
            }
            entry=(FileArchiveNode)entryNode.getUserObject();
            if (entry==null) {
               break handleDrop;
            }
            
            // A move sends each entry to the target node, but entries dropped on the node whose
            // guid is "root" are left where they are.
            if (dtde.getDropAction() == TransferHandler.MOVE) {
               for (ArchiveEntry f : entries) {                
                  if (!entry.getGuid().equals("root")) {
                     tree.getWidget().getDataStore().moveFile(f, entry);
                  }
               }
            }
            else if (dtde.getDropAction() == TransferHandler.COPY) {
               // A copy adds every entry to the target, with no check for the "root" guid.
               for (ArchiveEntry f : entries) {                
                  tree.getWidget().getDataStore().addEntry(f, entry);
               }
            }       
            // The drop node is selected afterwards, so the selection listener loads its contents.
            tree.setSelectionPath(treePath);
         }   
         else if (tr.isDataFlavorSupported(FileArchiveTransferable.nodeFlavor)) {  

            try {
               
                // The transfer data is read only for its exceptions. The node to move is taken
                // from the tree's hover node instead.
                tr.getTransferData(FileArchiveTransferable.nodeFlavor);
                DefaultMutableTreeNode moveNode=tree.getHoverNode();
                Point location = dtde.getLocation();
                TreePath treePath = tree.getClosestPathForLocation(location.x, location.y);                
                DefaultMutableTreeNode  dropNode=(DefaultMutableTreeNode)treePath.getLastPathComponent();
                // A drop node without a user object is given the root group before the move, so
                // moveNode always receives a node carrying a group.
                if (dropNode.getUserObject()==null) {
                   // this node is to be added in root
                   dropNode.setUserObject(FileArchiveManager.getInstance().getRootGroup());
                } 
                // Dropping a node onto itself only selects it and moves nothing.
                if (moveNode.equals(dropNode)) {
                   tree.setSelectionPath(treePath);                  
                }
                else if (dtde.getDropAction() == TransferHandler.MOVE) {
                  tree.getWidget().moveNode(moveNode, dropNode);                               
                }
            }
            catch (UnsupportedFlavorException e) {
               logger.log(Level.WARNING,"",e);
            }
            catch (IOException e) {
                logger.log(Level.WARNING,"",e);
            } 
         } 
      } 
      // The drop is always reported as complete with true, whatever happened above.
      dtde.dropComplete(true); 
      tree.setEditable(true);
      tree.clearHoverNode(null);
      tree.setHighlightedNode(null);
   } 
   
   // true when the path points to the visible root row
   static boolean isRootRow(FileTreeDropTarget target, TreePath path) {
      // Requiring a visible root stops the first child row, which is row 0 when the root is
      // hidden, from being taken for the root.
      return target.tree.isRootVisible() && target.tree.getRowForPath(path) == 0;
   }
   
}
