/*
 * File filter that accepts a path only when it denotes an existing directory.
 */
package com.solvato.widgets.filearchive;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter {
   DirectoryFilter(AddFilesTask2 task) {
   }

   public final boolean accept(File pathname) {
      return pathname.isDirectory();
   }
}
