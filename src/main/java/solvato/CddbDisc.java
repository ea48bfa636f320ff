/*
 * Holds one audio disc's metadata and derives track timing from a CDDB query string. setQuery
 * splits the query on whitespace: the last field becomes the disc length in seconds and the fields
 * from the third up to the one before the last become the track start offsets in CD frames.
 * getTrackLength then turns neighbouring offsets into milliseconds, using the CD rate of 75 frames
 * per second.
 */
package solvato;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class holds information about an audio-disc (track offsets, title, discID, ...)
 */
public final class CddbDisc {
    private String artist;
	private String query;
	private ArrayList tracks;
	private String title;
	private String discId;
	private String album;
	private String genre;
	private long discLength;
    private int[] offsets;
    private Logger log = Logger.getLogger(getClass().getName());

	public final long getDiscLength() {
		return discLength;
	}

	public final void setDiscLength( long l ) {
        this.discLength = l;
	}

	public final String getArtist() {
		return artist;
	}

	public final void setArtist(String artist) {
		this.artist = artist;
	}

	public final int getTrackCount() { return tracks.size(); }

	public final void setTracks(ArrayList tracks) { this.tracks = tracks; }
	
	public final ArrayList getTracks() { return tracks; }
	
	public final String getQuery() { return query; }
	
	/**
	 * Stores the CDDB query and parses the track offsets and the disc length from it.
	 */
	public final void setQuery(String query) {
		this.query = query;
		// An empty query is stored but skips parsing, so offsets and disc length keep whatever
		// values they had before.
		if (query.equals("")) {
			return;
		}
        String[] fields = query.split("\\s+");
		try {
			// If this field does not parse, the warning is logged and discLength keeps its earlier
			// value.
			discLength = Integer.parseInt(fields[ fields.length - 1 ]);
		} catch (NumberFormatException e) {
			log.log(Level.WARNING, "Wrong offset format = " + fields[ fields.length - 1 ], e);
			log.log(Level.WARNING, "CDDBQuery = " + query);
		}

		// The query must have at least three fields. For "id 3 150 20000 40000 2400" there are six
		// fields, so discLength is 2400 and offsets becomes [150, 20000, 40000].
		offsets = new int[fields.length - 3 ];
		for (int i = 2; i < fields.length - 1; i++) {
			try {
				offsets[i - 2] = Integer.parseInt(fields[i]);
			} catch (NumberFormatException e) {
				// A field that does not parse leaves 0 in its slot, and the remaining offsets are
				// still read.
				log.log(Level.WARNING, "Wrong offset format = "+ fields[i], e);
			}
		}
	}

	public final int[] getOffsets() { return offsets; }

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setDiscId(String id) {
		discId = id;
	}

	public final void setAlbum(String album) {
		this.album = album;
	}

	public final String getAlbum() {
		return album;
	}

	public final void setGenre(String genre) {
		this.genre = genre;
	}

	public final String getGenre() {
		return genre;
	}

	public final String getDiscId() {
		return discId;
	}

	public final String getTitle() {
		return title;
	}

	@Override
    public final String toString() {
		return title + " (" + artist + " / " + query + ")";
	}

	/**
	 * @return the length of the track in milliseconds, 0 without offsets, -1 for an invalid index
	 */
	public final long getTrackLength(int i) {
		if (offsets == null) return 0;
		if (i < 0 || i >= offsets.length) return -1;
		// The last track runs to the end of the disc. With discLength 2400 and offset 40000,
		// 40000/75 is 533, so the result is (2400-533)*1000 = 1867000 ms.
		if (i == offsets.length - 1) {
			return (discLength - (offsets[i]/75)) * 1000;
		}
		else {
            // Integer division truncates to whole seconds, for example (20000-150)/75 = 264,
            // giving 264000 ms.
            return ((offsets[i+1] - offsets[i]) / 75) * 1000;
		}
	}
}
