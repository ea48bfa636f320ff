/*
 * Pairs an archive entry with the archive node it is added to, as a sync action whose text form
 * names the node first and then the entry.
 */
package solvato;

final public class ArchiveFileItem implements SyncAction {

   public com.solvato.widgets.filearchive.ArchiveEntry entry;
   public com.solvato.widgets.filearchive.FileArchiveNode group;

   public ArchiveFileItem(com.solvato.widgets.filearchive.ArchiveEntry entry,
                          com.solvato.widgets.filearchive.FileArchiveNode group) {
      this.entry = entry;
      this.group = group;
   }

   @Override
   public String toString() {
      return "AddFileAction: Group:" + this.group + " - File:" + this.entry;
   }

}
