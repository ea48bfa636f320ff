/*
 * Carries an array of archive entries through Swing drag and drop or the clipboard, under a single
 * custom flavor keyed on the ArchiveEntry[] class.
 */
package solvato;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public final class FileArchiveTransferable implements Transferable {

    public static final DataFlavor fileArchiveFlavor = new DataFlavor(com.solvato.widgets.filearchive.ArchiveEntry[].class, "FileArchiveFile");
    /**
     * One static array shared by all instances and returned as it is from getTransferDataFlavors.
     */
    private static DataFlavor[] flavors = {
        fileArchiveFlavor
    };
    private com.solvato.widgets.filearchive.ArchiveEntry[] files;

    public FileArchiveTransferable(com.solvato.widgets.filearchive.ArchiveEntry[] files) {        
        this.files = files;
    }

    public final DataFlavor[] getTransferDataFlavors() {
        return flavors;
    }

    public final boolean isDataFlavorSupported(DataFlavor df) {
        return df.equals(fileArchiveFlavor);
    }

    /**
     * Returns the same array that was given to the constructor; any other flavor throws.
     */
    public final Object getTransferData(DataFlavor df) throws UnsupportedFlavorException {
        if (df.equals(fileArchiveFlavor)) {
            return files;
        } else {
            throw new UnsupportedFlavorException(df);
        }
    }    
}
