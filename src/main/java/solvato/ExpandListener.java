/*
 * Lets a tree fill in a node's children just before the node expands, by handing the expansion
 * event to a static helper on the explorer panel; collapsing needs no work.
 */
package solvato;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;

final class ExpandListener implements TreeWillExpandListener {

   private FileExplorerPanel explorer;

   ExpandListener(FileExplorerPanel explorer) {
      this.explorer = explorer;
   }

   @Override
   public final void treeWillExpand(TreeExpansionEvent evt) {
      FileExplorerPanel.ensureChildrenLoaded(evt);
   }

   @Override
   public final void treeWillCollapse(TreeExpansionEvent evt) {
   }
}
