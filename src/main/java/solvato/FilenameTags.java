/*
 * Tag holder built only from a file name: the constructor splits the name into artist and song
 * title. The other values live only in memory and are set and read through paired accessors.
 * Nothing is written back to the file.
 */
package solvato;

import java.io.File;

/**
 * The tags of a file without ID3 tag, taken from its name "Artist - Title.ext".
 */
public final class FilenameTags implements Activatable {

    private String artist = "";
    private String songTitle;
    private String album;
    private String comment;
    private String year;
    private String genre;
    private double bpm = 0;
    private double replayGain = 999;
    private int track = 0;

    public FilenameTags(String path) {
        String name = new File(path).getName();
        // The extension is cut at the last dot; a name that starts with its only dot, such as
        // ".mp3", is kept whole.
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        int separator = name.indexOf(" - ");
        // The name is split at the first " - ", so "A - B - C.mp3" gives artist "A" and title "B -
        // C"; without a separator the artist stays empty.
        if (separator >= 0) {
            artist = name.substring(0, separator).trim();
            songTitle = name.substring(separator + 3).trim();
        } else {
            songTitle = name.trim();
        }
    }

    public final String getArtist() {
        return artist;
    }

    public final String getSongTitle() {
        return songTitle;
    }

    /**
     * getTitle and setTitle share the field album, getAlbum and setAlbum share genre, and getPath
     * and setPath share comment.
     */
    public final String getTitle() {
        return album;
    }

    public final String getPath() {
        return comment;
    }

    public final String getYear() {
        return year;
    }

    public final String getAlbum() {
        return genre;
    }

    public final double getBeatsPerMinute() {
        return bpm;
    }

    /**
     * Returns the same value as getBeatsPerMinute.
     */
    public final double getVolume() {
        return bpm;
    }

    public final double getReplayGain() {
        return replayGain;
    }

    /**
     * Reads the value stored by setRating.
     */
    public final int getRating() {
        return track;
    }

    /**
     * Bitrate and track number are always 0.
     */
    public final int getBitrate() {
        return 0;
    }

    public final int getTrackNumber() {
        return 0;
    }

    public final void setArtist(String artist) {
        this.artist = artist;
    }

    public final void setSongTitle(String songTitle) {
        this.songTitle = songTitle;
    }

    public final void setTitle(String title) {
        this.album = title;
    }

    public final void setPath(String path) {
        this.comment = path;
    }

    public final void setYear(String year) {
        this.year = year;
    }

    public final void setAlbum(String album) {
        this.genre = album;
    }

    /**
     * A file name holds no version.
     */
    public final void setTrackVersion(String trackVersion) {
    }

    public final void setBeatsPerMinute(double bpm) {
        this.bpm = bpm;
    }

    public final void setReplayGain(double replayGain) {
        this.replayGain = replayGain;
    }

    public final void setRating(int rating) {
        this.track = rating;
    }

    /**
     * A file name holds no tags to write.
     *
     * @return false
     */
    public final boolean writeTag() {
        return false;
    }
}
