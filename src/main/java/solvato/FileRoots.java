package solvato;

import java.io.File;

/**
 * The file system roots (drives) and file sizes as shown by the file explorer.
 */
final class FileRoots {

    private FileRoots() {
    }

    /**
     * @return the roots of the file system, e.g. the drives A:\, C:\, ...
     */
    static File[] getRoots() {
        return File.listRoots();
    }

    /**
     * @return the size in bytes as text, in KB or MB from 1024 on
     */
    static String formatSize(long bytes) {
        if (bytes < 1024L) {
            return bytes + " B";
        }
        if (bytes < 1024L * 1024L) {
            // Kilobytes are whole and rounded down, so 1536 bytes gives 1 KB.
            return (bytes / 1024L) + " KB";
        }
        // One decimal in the default locale, so the separator may be a comma. 1572864 bytes gives
        // 1.5 MB.
        return String.format("%.1f MB", Double.valueOf(bytes / (1024d * 1024d)));
    }
}
