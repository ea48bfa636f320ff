// Replaces jfreedb's com.zeddware.jfreedb.FreedbConnector (not served by any registry):
// a small CDDB client over HTTP (http://<host>/~cddb/cddb.cgi, protocol level 6).
package com.zeddware.jfreedb;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import com.zeddware.jfreedb.bo.FreedbQueryMatch;
import com.zeddware.jfreedb.bo.FreedbRecord;

/**
 * Queries a CDDB server for a disc and reads its entry.
 */
public class FreedbConnector {

    private static Logger logger = Logger.getLogger(FreedbConnector.class.getName());

    private static final int TIMEOUT_MILLIS = 10000;

    private final String host;
    private final String hello;

    /**
     * @param user the user name sent in the handshake
     * @param host the CDDB server
     * @param clientName the client name sent in the handshake
     * @param clientVersion the client version sent in the handshake
     */
    public FreedbConnector(String user, String host, String clientName, String clientVersion) {
        this.host = host;
        this.hello = user + " " + host + " " + clientName + " " + clientVersion;
    }

    /**
     * Asks the server for its status.
     *
     * @return true when the server answers
     */
    public boolean connect() throws FreedbException {
        return status(send("stat").get(0)) == 210;
    }

    /**
     * Looks the disc up by the disc id computed from its track offsets and length.
     * Artist and title are not part of the CDDB query.
     *
     * @param trackOffsets the track offsets in frames (75 a second), lead-in included
     * @param discLengthSeconds the disc length in seconds, lead-in included
     * @return the matches, or null when the server knows no such disc
     */
    public List<FreedbQueryMatch> query(String artist, String title, int[] trackOffsets, int discLengthSeconds)
            throws FreedbException {
        StringBuilder cmd = new StringBuilder("cddb query ");
        cmd.append(discId(trackOffsets, discLengthSeconds)).append(' ').append(trackOffsets.length);
        for (int offset : trackOffsets) {
            cmd.append(' ').append(offset);
        }
        cmd.append(' ').append(discLengthSeconds);
        List<String> reply = send(cmd.toString());
        String statusLine = reply.get(0);
        List<String> found = new ArrayList<String>();
        switch (status(statusLine)) {
        case 200: // one exact match: "200 categ discid dtitle"
            found.add(statusLine.substring(4));
            break;
        case 210: // exact matches follow
        case 211: // inexact matches follow
            found.addAll(reply.subList(1, reply.size()));
            break;
        case 202: // no match
            return null;
        default:
            throw new FreedbException("CDDB query failed: " + statusLine, null);
        }
        List<FreedbQueryMatch> matches = new ArrayList<FreedbQueryMatch>();
        for (String match : found) {
            String[] parts = match.split(" ", 3);
            matches.add(new FreedbQueryMatch(parts[0], parts[1], parts.length > 2 ? parts[2] : ""));
        }
        return matches;
    }

    /**
     * Reads the disc entry of the given category and disc id.
     */
    public FreedbRecord read(String category, String discId) throws FreedbException {
        List<String> reply = send("cddb read " + category + " " + discId);
        if (status(reply.get(0)) != 210) {
            throw new FreedbException("CDDB read failed: " + reply.get(0), null);
        }
        return new FreedbRecord(reply.subList(1, reply.size()));
    }

    /**
     * Ends the session. Each HTTP request stands alone, so nothing stays open.
     */
    public void disconnect() throws FreedbException {
    }

    /**
     * Computes the CDDB disc id from the track offsets (frames) and the disc length (seconds).
     */
    static String discId(int[] trackOffsets, int discLengthSeconds) {
        int n = 0;
        for (int offset : trackOffsets) {
            for (int seconds = offset / 75; seconds > 0; seconds /= 10) {
                n += seconds % 10;
            }
        }
        int t = discLengthSeconds - trackOffsets[0] / 75;
        return String.format("%08x", ((n % 0xff) << 24) | (t << 8) | trackOffsets.length);
    }

    private static int status(String statusLine) throws FreedbException {
        try {
            return Integer.parseInt(statusLine.substring(0, 3));
        } catch (RuntimeException e) {
            throw new FreedbException("Not a CDDB reply: " + statusLine, e);
        }
    }

    /**
     * Sends a CDDB command and returns the reply: the status line, then the data lines up to the closing ".".
     */
    private List<String> send(String cmd) throws FreedbException {
        try {
            URL url = new URL("http://" + host + "/~cddb/cddb.cgi?cmd=" + URLEncoder.encode(cmd, "UTF-8")
                    + "&hello=" + URLEncoder.encode(hello, "UTF-8") + "&proto=6");
            logger.fine("CDDB request " + url);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            List<String> lines = new ArrayList<String>();
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            try {
                String line;
                while ((line = in.readLine()) != null && !line.equals(".")) {
                    lines.add(line);
                }
            } finally {
                in.close();
            }
            if (lines.isEmpty()) {
                throw new FreedbException("Empty CDDB reply from " + host, null);
            }
            return lines;
        } catch (IOException e) {
            throw new FreedbException("Cannot reach the CDDB server " + host + ": " + e.getMessage(), e);
        }
    }
}
