/*
 * Wraps one track dict of the parsed library and answers each getter by looking up its key through
 * the manager's text and number helpers at call time. An absent string key gives null and an
 * absent number key gives 0. The id from getTrackID is the key the manager uses in its track map.
 */
package com.solvato.itunes2java;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;

/**
 * A track of an iTunes library.
 */
public final class ITrack {
    private HashMap values;

    ITrack(HashMap values) {
        this.values = values;
    }

    final int getTrackID() {
        return ITunesManager.number(values, "Track ID");
    }

    /**
     * @return whether the track is a local file
     */
    public final boolean isFile() {
        String location = getLocation();
        return location != null && location.startsWith("file:");
    }

    public final String getLocation() {
        return ITunesManager.text(values, "Location");
    }

    /**
     * @return the path of the track's file
     */
    public final String getLocationAsFilePath() throws MalformedURLException {
        URL url = new URL(getLocation().replace("file://localhost/", "file:///"));
        try {
            return new File(url.toURI()).getPath();
        } catch (URISyntaxException e) {
            // Both a bad URI syntax and a URI that File refuses, such as one with a query, are
            // reported as the declared MalformedURLException.
            throw new MalformedURLException(e.getMessage());
        } catch (IllegalArgumentException e) {
            throw new MalformedURLException(e.getMessage());
        }
    }

    public final String getName() {
        return ITunesManager.text(values, "Name");
    }

    public final String getArtist() {
        return ITunesManager.text(values, "Artist");
    }

    public final String getAlbum() {
        return ITunesManager.text(values, "Album");
    }

    public final String getGenre() {
        return ITunesManager.text(values, "Genre");
    }

    public final String getComments() {
        return ITunesManager.text(values, "Comments");
    }

    public final int getBpm() {
        return ITunesManager.number(values, "BPM");
    }

    public final int getPlayCount() {
        return ITunesManager.number(values, "Play Count");
    }

    public final int getYear() {
        return ITunesManager.number(values, "Year");
    }

    public final int getTrack() {
        return ITunesManager.number(values, "Track Number");
    }

    /**
     * @return the rating, 0 to 100
     */
    public final int getRating() {
        return ITunesManager.number(values, "Rating");
    }

    @Override
    public final String toString() {
        return getArtist() + " - " + getName();
    }
}
