package solvato;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads the file names of an m3u playlist.
 */
public final class PlaylistParser {
    /**
     * Read errors go only to this log and are never passed to the caller.
     */
    private static Logger logger = Logger.getLogger(PlaylistParser.class.getName());

    /**
     * Returns the paths listed in the playlist; comment lines (#) and empty
     * lines are skipped, relative paths are resolved against the playlist's folder.
     */
    public final Vector<String> parse(File playlist) {
        // Never null: a missing or unreadable file gives an empty list. An error part-way through
        // returns the paths read so far.
        Vector<String> fileNames = new Vector<String>();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(playlist));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Surrounding blanks are removed, so indented paths work and blank-only lines
                    // count as empty.
                    line = line.trim();
                    // This also drops the #EXTM3U and #EXTINF lines written by the exporter.
                    if (line.length() == 0 || line.startsWith("#")) {
                        continue;
                    }
                    File file = new File(line);
                    if (!file.isAbsolute()) {
                        // With a bare playlist name the parent folder is null, and the path stays
                        // relative to the working directory.
                        file = new File(playlist.getParentFile(), line);
                    }
                    // Duplicates are kept, in the order of the file.
                    fileNames.add(file.getPath());
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            logger.log(Level.WARNING, "", e);
        }
        return fileNames;
    }
}
