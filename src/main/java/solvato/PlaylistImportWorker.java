package solvato;

import com.solvato.itunes2java.IPlayList;
import com.solvato.itunes2java.ITrack;
import com.solvato.itunes2java.ITunesManager;
import com.solvato.widgets.filearchive.ArchiveEntry;
import com.solvato.widgets.filearchive.FileArchiveManager;
import com.solvato.widgets.filearchive.FileArchiveNode;
import com.solvato.widgets.filearchive.FileArchivePanel;

import java.net.MalformedURLException;
import java.util.List;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Logger;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Generates virtual directory tree from iTunes playlists.
 */
public final class PlaylistImportWorker extends SwingWorker {
    private FileArchiveManager archive;
    private ITunesManager iTunesManager;
    /**
     * Holds PlaylistEntry objects.
     */
    private Vector playlists;
    private FileArchivePanel archiveManager;
    private Logger log = Logger.getLogger(getClass().getName());

	/**
	 * Creates worker for iTunes playlist import.
     *
     * @param iTunesManager manager of iTunes import.
	 * @param playlists     the playlists to be imported.
	 */
	public PlaylistImportWorker(ITunesManager iTunesManager, Vector playlists) {
        this.iTunesManager = iTunesManager;
        this.playlists = playlists;
        archive = FileArchiveManager.getInstance();
        archiveManager = FileArchivePanel.getInstance();
    }

	/**
	 * Imports the tracks of the iTunes playlists into the file archive.
	 */
	protected Object doInBackground() {
        log.info("Importing iTunes Playlists...");

        // Maps each track ID (an Integer) to its ITrack.
        HashMap tracks = iTunesManager.getTracks();
        int importedTrackCount = 0;
        int totalTrackNumber = 0;

        // compute the number of tracks to import to tell it to the progress bar
        for (Iterator it = playlists.iterator(); it.hasNext();) {
            PlaylistEntry playListEntry = (PlaylistEntry) it.next();
            ArrayList playlistTracks = playListEntry.getPlayList().getTracks();
            totalTrackNumber += playlistTracks.size();
        }
        int playlistIndex = 0;
        // iterate on playlists
        for (Iterator itPlaylists = playlists.iterator(); itPlaylists.hasNext();) {
            // Cancellation is checked per playlist and per track; groups and files already added
            // stay in the archive.
            if (isCancelled()) {
                break;
            }
            PlaylistEntry playlistEntry = (PlaylistEntry) itPlaylists.next();
            IPlayList playlist = playlistEntry.getPlayList();
            FileArchiveNode track_node = new FileArchiveNode(playlist.getName());
            track_node.setIconName("ITUNES-PLAYLIST:" + playlist.getPlayListID());
            // One group per playlist, added under the root before its tracks, even when none of
            // its tracks is imported.
            archiveManager.addGroup(archive.getRootGroup(), track_node);

            // The raw SwingWorker takes this array as varargs, so it arrives as two separate
            // chunks, name then value; process(List) pairs them up again.
            publish(new Object[]{"pp", playlistIndex});
            playlistIndex++;
            // iterate on the tracks in the playlist
            for (Iterator itTracks = playlist.getTracks().iterator(); itTracks.hasNext();) {
                if (isCancelled()) {
                    break;
                }
                Integer trackId = (Integer) itTracks.next();
                // Every ID in a playlist must be in the track map, or track is null here.
                ITrack track = (ITrack) tracks.get(trackId);
                // Tracks that are not files are skipped and not counted, so progress can finish
                // below 100.
                if (track.isFile()) {
                    ArchiveEntry entry = new ArchiveEntry();
                    String fileName = null;
                    try {
                        fileName = track.getLocationAsFilePath();
                    } catch (MalformedURLException e) {
                        log.info("Wrong location of file " + track.getLocation());
                        // A track with a malformed location is logged and skipped.
                        continue;
                    }
                    entry.setPath2(fileName);
                    entry.setTitle(track.getAlbum());
                    entry.setBeatsPerMinute(track.getBpm());
                    entry.setPath(track.getComments());
                    entry.setAlbum(track.getGenre());
                    entry.setPlayCount(track.getPlayCount());
                    entry.setArtist(track.getArtist());
                    entry.setSongTitle(track.getName());
                    entry.setLastModified(track.getYear());
                    entry.setBitrate(track.getTrack());
                    // Rating scaled from 0 to 100 down to 0 to 5 with integer division: 60 gives
                    // 3, 100 gives 5, 50 gives 2.
                    entry.setRating(track.getRating() * 5 / 100);
                    archive.addFile(track_node, entry);
                    importedTrackCount++;
                    publish(new Object[]{"pt", entry.getPath2()});
                    // Whole percent of all tracks: 3 of 12 gives 25. totalTrackNumber is at least
                    // 1 whenever a track reaches this point.
                    publish(new Object[]{"pgt", importedTrackCount * 100 / totalTrackNumber});
                }
            }
        }
        return "iTunes Playlists imported";
    }

    /**
     * Hands the published values on in pairs (property name, new value), as they were published.
     */
    @Override
    protected final void process(List chunks) {
        // Each publish adds exactly two chunks, so pairs stay aligned; an unpaired trailing chunk
        // would be dropped.
        for (int i = 0; i + 1 < chunks.size(); i += 2) {
            process(new Object[]{chunks.get(i), chunks.get(i + 1)});
        }
    }

    /**
     * Fires the published progress values as property change events.
     *
     * @param chunks the property name and the new value.
     */
    protected void process(Object[] chunks) {
        // A null old value makes the event fire even when the new value repeats the last one.
        firePropertyChange((String) chunks[0], null, chunks[1]);
    }

    /**
     * Refreshes the archive tree after the import.
     */
    @Override
    protected void done() {
        // Runs on the event dispatch thread after the import ends, also after a cancel; the model
        // is reloaded so the new groups appear, then the root row is expanded.
        FileArchivePanel archiveManager = FileArchivePanel.getInstance();
        archiveManager.getTree().reloadModel();
        archiveManager = FileArchivePanel.getInstance();
        archiveManager.getTree().expandRow(0);
    }
}
