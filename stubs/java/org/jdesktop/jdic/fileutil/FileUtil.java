// Replaces JDIC's org.jdesktop.jdic.fileutil.FileUtil (not served by any registry): hands on to java.awt.Desktop.moveToTrash.
package org.jdesktop.jdic.fileutil;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

/**
 * File operations of the desktop.
 */
public class FileUtil {

    /**
     * Moves the file to the trash.
     *
     * @return true when the file was moved
     * @throws IOException when the desktop has no trash
     */
    public boolean recycle(File file) throws IOException {
        if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.MOVE_TO_TRASH)) {
            throw new IOException("The desktop has no trash to move " + file + " to");
        }
        return Desktop.getDesktop().moveToTrash(file);
    }
}
