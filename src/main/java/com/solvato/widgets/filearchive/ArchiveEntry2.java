/*
 * Contract for an entry that has a name and sits at an index within a parent group.
 */
package com.solvato.widgets.filearchive;

public interface ArchiveEntry2 {
   int getIndexInParentGroup();

   String getName2();

   FileArchiveNode getParentGroup();

   void setName(String name);

   void setParentGroup(FileArchiveNode group);
}
