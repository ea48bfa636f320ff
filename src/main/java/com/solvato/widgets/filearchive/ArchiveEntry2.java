package com.solvato.widgets.filearchive;

public interface ArchiveEntry2 {
   int getCount();

   String getName2();

   FileArchiveNode getState();

   void setName(String name);

   void setState(FileArchiveNode state);
}
