/*
 * Declares a final subclass of archive entry that adds no members of its own.
 */
package solvato;

public final class Track extends com.solvato.widgets.filearchive.ArchiveEntry  {
  
}
