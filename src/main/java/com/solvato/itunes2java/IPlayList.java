/*
 * Wraps one playlist dict from the parsed library. It keeps the key-to-element map for the name
 * and id getters and collects the track ids once, in the constructor.
 */
package com.solvato.itunes2java;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;

/**
 * A playlist of an iTunes library: its name, id and the ids of its tracks.
 */
public final class IPlayList {
    private HashMap values;
    private ArrayList<Integer> tracks = new ArrayList<Integer>();

    IPlayList(HashMap values) {
        this.values = values;
        Element items = (Element) values.get("Playlist Items");
        // A playlist without Playlist Items keeps an empty list; each item's Track ID goes through
        // number, so a missing one becomes 0.
        if (items != null) {
            for (Iterator it = ITunesManager.children(items, "dict").iterator(); it.hasNext();) {
                tracks.add(Integer.valueOf(ITunesManager.number(ITunesManager.readDict((Element) it.next()), "Track ID")));
            }
        }
    }

    public final String getName() {
        return ITunesManager.text(values, "Name");
    }

    public final int getPlayListID() {
        return ITunesManager.number(values, "Playlist ID");
    }

    public final ArrayList<Integer> getTracks() {
        return tracks;
    }
}
