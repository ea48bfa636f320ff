/*
 * Writes an m3u file: a header line, then for each entry from the given index on, an info line
 * with seconds, artist and title, followed by the file's absolute path.
 */
package solvato;

import com.solvato.widgets.filearchive.ArchiveEntry;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Writes playlist entries as an extended m3u playlist file.
 */
public final class PlaylistExporter {

    /**
     * Writes the entries from index <code>first</code> on to the given file.
     */
    public final void export(List items, File file, int first) throws IOException {
        BufferedWriter writer = new BufferedWriter(new FileWriter(file));
        try {
            writer.write("#EXTM3U");
            writer.newLine();
            // If first is at or past the list size, the file holds only the header.
            for (int i = first; i < items.size(); i++) {
                ArchiveEntry entry = (ArchiveEntry) items.get(i);
                // Integer division drops the fraction of a second, e.g. 215900 ms gives 215.
                writer.write("#EXTINF:" + entry.getDurationMillis() / 1000 + "," + entry.getArtist() + " - " + entry.getSongTitle());
                writer.newLine();
                writer.write(entry.getFile().getAbsolutePath());
                writer.newLine();
            }
        } finally {
            // Closing in finally releases the file even when a write or a cast fails.
            writer.close();
        }
    }
}
