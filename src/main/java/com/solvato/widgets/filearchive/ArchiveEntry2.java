package com.solvato.widgets.filearchive;

public interface ArchiveEntry2 {
   int getCount();

   String getName2();

   FileArchiveNode getParentGroup();

   void setName(String name);

   void setParentGroup(FileArchiveNode group);
}
