package com.solvato.itunes2java;

import java.io.File;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Reads the tracks and playlists of an iTunes library ("iTunes Music Library.xml", a property list).
 */
public final class ITunesManager {
    private static Logger logger = Logger.getLogger(ITunesManager.class.getName());

    private static ITunesManager instance;

    private HashMap<Integer, ITrack> tracks = new HashMap<Integer, ITrack>();

    private Vector playlists = new Vector();

    /**
     * Created on first call; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized ITunesManager getInstance() {
        if (instance == null) {
            instance = new ITunesManager();
        }
        return instance;
    }

    private ITunesManager() {
    }

    /**
     * @return the library file where iTunes keeps it in the user's music folder
     */
    public final File getDefaultITunesLibraryXMLFile() {
        String home = System.getProperty("user.home");
        // This path is preferred. The Windows path is used only when it exists and this one does
        // not, so if neither exists this one is still returned.
        File file = new File(home, "Music/iTunes/iTunes Music Library.xml");
        File windowsFile = new File(home, "My Documents/My Music/iTunes/iTunes Music Library.xml");
        if (!file.exists() && windowsFile.exists()) {
            return windowsFile;
        }
        return file;
    }

    /**
     * Reads tracks and playlists from the given library file.
     * @return whether the file could be read
     */
    public final boolean loadITunesLibraryXML(File file) {
        // Cleared before parsing, so a failed read returns false with whatever was added before
        // the failure.
        tracks.clear();
        playlists.clear();
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder();
            // the property list DTD is not needed and must not be fetched
            builder.setEntityResolver(new EntityResolver() {
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Every external entity resolves to empty input, so the plist DTD is never
                    // fetched and parsing works offline.
                    return new InputSource(new StringReader(""));
                }
            });
            // The first dict under the root is the library; a root without one throws, and load
            // returns false.
            HashMap library = readDict(children(builder.parse(file).getDocumentElement(), "dict").get(0));
            Element trackDict = (Element) library.get("Tracks");
            if (trackDict != null) {
                // Entries are keyed by their own "Track ID", not by the dict's key text; a
                // repeated id keeps the track read last.
                for (Iterator it = readDict(trackDict).values().iterator(); it.hasNext();) {
                    ITrack track = new ITrack(readDict((Element) it.next()));
                    tracks.put(Integer.valueOf(track.getTrackID()), track);
                }
            }
            Element playlistArray = (Element) library.get("Playlists");
            if (playlistArray != null) {
                for (Iterator it = children(playlistArray, "dict").iterator(); it.hasNext();) {
                    playlists.add(new IPlayList(readDict((Element) it.next())));
                }
            }
            return true;
        } catch (Exception e) {
            logger.log(Level.WARNING, "Couldn't read iTunes library " + file, e);
            return false;
        }
    }

    /**
     * Live map; the next load clears it.
     */
    public final HashMap<Integer, ITrack> getTracks() {
        return tracks;
    }

    public final Vector getPlaylists() {
        return playlists;
    }

    /**
     * @return the playlist of the given id, or null
     */
    public final IPlayList getPlayList(int playListID) {
        // Linear scan; the first playlist with a matching id wins.
        for (Iterator it = playlists.iterator(); it.hasNext();) {
            IPlayList playList = (IPlayList) it.next();
            if (playList.getPlayListID() == playListID) {
                return playList;
            }
        }
        return null;
    }

    /**
     * Maps the keys of a property list dict element to their value elements.
     */
    static HashMap readDict(Element dict) {
        HashMap values = new HashMap();
        Vector<Element> children = children(dict, null);
        // Children alternate key and value, e.g. key Name, string A, key X gives {Name: string
        // element} and drops the unpaired trailing key. A repeated key keeps its last value.
        for (int i = 0; i + 1 < children.size(); i += 2) {
            values.put(children.get(i).getTextContent(), children.get(i + 1));
        }
        return values;
    }

    /**
     * @return the child elements of the given name (all for null)
     */
    static Vector<Element> children(Element parent, String name) {
        Vector<Element> elements = new Vector<Element>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            // Text and whitespace nodes between elements are skipped.
            if (node instanceof Element && (name == null || name.equals(node.getNodeName()))) {
                elements.add((Element) node);
            }
        }
        return elements;
    }

    /**
     * @return the text of the value of key, or null
     */
    static String text(HashMap values, String key) {
        Element value = (Element) values.get(key);
        return value == null ? null : value.getTextContent();
    }

    /**
     * @return the integer value of key, or 0
     */
    static int number(HashMap values, String key) {
        String text = text(values, key);
        // Surrounding whitespace is trimmed; text that is not an int, or out of int range, throws
        // NumberFormatException.
        return text == null ? 0 : Integer.parseInt(text.trim());
    }
}
