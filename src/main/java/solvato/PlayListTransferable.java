package solvato;

import com.solvato.widgets.filearchive.ArchiveEntry;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Class that implements the `Transferable` interface for play list file entries.
 */
public final class PlayListTransferable implements Transferable {
  
  public static final DataFlavor PLAYLIST_FILES_FLAVOR = new DataFlavor(ArchiveFileEntry[].class, "PlayListFiles"); //$NON-NLS-1$
  public static final DataFlavor PLAYLIST_ID_FLAVOR = new DataFlavor(Integer.class, "PlayListID"); //$NON-NLS-1$
  
  /**
   * This array is returned as is, without copying, so callers must not modify it.
   */
  private static DataFlavor[] FLAVORS = {PLAYLIST_FILES_FLAVOR, PLAYLIST_ID_FLAVOR};

  private ArchiveEntry[] files;
  private int playListId = -1;
  
  /**
   * Creates a new PlayListTransferable
   * 
   * @param playListId
   *          Dropped id of playlist
   * @param files
   *          Files in this PlaylistsFileTable
   */
  public PlayListTransferable(int playListId, ArchiveEntry[] files) {
    this.playListId = playListId;
    this.files = files;
  }
  
  /**
   * Returns the available data flavors
   */
  public final DataFlavor[] getTransferDataFlavors() {
    return FLAVORS;
  }
  
  /**
   * Tells whether a given data flavor is supported
   */
  public final boolean isDataFlavorSupported(DataFlavor flavor) {
    // Both flavors are always offered, even when files is null or the id is -1.
    return (flavor.equals(PLAYLIST_FILES_FLAVOR) || flavor.equals(PLAYLIST_ID_FLAVOR));
  }
  
  /**
   * Returns the files or the play list id, depending on the flavor
   */
  public final Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
    if (flavor.equals(PLAYLIST_FILES_FLAVOR)) {
      return files;
    } else if (flavor.equals(PLAYLIST_ID_FLAVOR)) {
      // The int is boxed to an Integer, which matches the class declared by PLAYLIST_ID_FLAVOR.
      return playListId;
    }
    // Any flavor other than the two above is rejected.
    throw new UnsupportedFlavorException(flavor);
  }
}
