/*
 * Runs the file archive tagger's CDDB lookup against an HTTP server inside the test, which is set
 * up as the JDK's HTTP proxy so requests meant for the tagger's fixed host arrive here. The
 * handler records each command, with the host it was addressed to, in a shared list. It answers
 * from canned replies, and queryStatus picks whether the query matches. Each test resets the list
 * and the status before a lookup, then checks the commands sent and the names written onto a fresh
 * two-track disc.
 */
package com.solvato.widgets.filearchive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.solvato.main.view.LicensedStart;
import com.solvato.preferences.SystemPreferences;
import com.sun.net.httpserver.HttpServer;

import solvato.CddbDisc;
import solvato.Track;

/**
 * Q1: CD tracks are named from freedb. The tagger's server name is fixed in the code; the JDK's own proxy
 * properties send its requests to a CDDB server of the test on this machine.
 */
public class CddbJobsTest {

    private static HttpServer server;
    /**
     * Synchronized because the server's handler thread adds to the list while the test thread
     * clears and reads it.
     */
    private static final List<String> commands = Collections.synchronizedList(new ArrayList<String>());
    /** The answer to "cddb query": 200 (a match) or 202 (none). */
    private static volatile int queryStatus = 200;

    @BeforeClass
    public static void startTheCddbServer() throws Exception {
        LicensedStart.deleteTree(LicensedStart.home(".java"));
        // Port 0 lets the system pick a free port, which is read back when the proxy port is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            // Drops the first four characters and everything from the first '&', then URL-decodes,
            // so '+' becomes a space and the command compares as plain text.
            String cmd = URLDecoder.decode(query.substring(4, query.indexOf('&')), "UTF-8");
            // Through a proxy the request line carries the absolute URI, so getHost returns the
            // host the tagger addressed rather than 127.0.0.1.
            commands.add(exchange.getRequestURI().getHost() + " " + cmd);
            String reply;
            if (cmd.equals("stat")) {
                reply = "210 OK, status information follows\nprotocol: 6\n.\n";
            } else if (cmd.startsWith("cddb query")) {
                reply = queryStatus == 200 ? "200 rock 1002b902 Band / Album\n" : "202 No match found\n";
            } else {
                reply = "210 rock 1002b902\n# xmcd\n# Disc length: 699 seconds\n# Revision: 3\nDISCID=1002b902\n"
                        + "DTITLE=Band / Album\nDYEAR=1999\nDGENRE=Rock\nTTITLE0=First Song\nTTITLE1=Second Song\n.\n";
            }
            byte[] body = reply.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        // These are set after the server is up, so the JDK's HTTP connections opened later go
        // through it.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @AfterClass
    public static void stopTheCddbServer() {
        server.stop(0);
    }

    /** Q1 */
    @Test
    public void nameCdTracksFromFreedb() throws Exception {
        SystemPreferences.getInstance().setReadFromCDDB(true);
        commands.clear();
        queryStatus = 200;
        CddbDisc disc = disc();
        FileArchiveTagger.getInstance().readCddbTags(disc);
        // The query must be the second command recorded and the read the third; the list is
        // printed if the check fails.
        assertEquals(commands.toString(), "www.sounddesk.example cddb query 1002b902 2 150 20000 699", commands.get(1));
        assertEquals("www.sounddesk.example cddb read rock 1002b902", commands.get(2));
        // Together these checks fix how the tagger maps the reply: the part of "Band / Album"
        // after the slash becomes the title, the part before it becomes the genre and artist, and
        // DYEAR becomes the album.
        assertEquals("Album", disc.getTitle().trim());
        assertEquals("Band", disc.getGenre().trim());
        assertEquals("1999", disc.getAlbum());
        Track first = (Track) disc.getTracks().get(0);
        assertEquals("First Song", first.getSongTitle());
        assertEquals("Band", first.getArtist().trim());
        assertEquals("Second Song", ((Track) disc.getTracks().get(1)).getSongTitle());
    }

    /** No lookup when the preference is off; an unknown disc or no server leave the tracks as they are. */
    @Test
    public void cdTracksKeepTheirNamesWithoutAnAnswer() throws Exception {
        commands.clear();
        SystemPreferences.getInstance().setReadFromCDDB(false);
        CddbDisc disc = disc();
        FileArchiveTagger.getInstance().readCddbTags(disc);
        // With the preference off, no request reaches the server at all.
        assertTrue(commands.isEmpty());

        SystemPreferences.getInstance().setReadFromCDDB(true);
        queryStatus = 202;
        FileArchiveTagger.getInstance().readCddbTags(disc);
        // A 202 reply stops the lookup after two commands with no read, and the first track keeps
        // "Track 1".
        assertEquals(2, commands.size());
        assertEquals("Track 1", ((Track) disc.getTracks().get(0)).getSongTitle());

        String port = System.getProperty("http.proxyPort");
        // A socket bound to a free port and then closed leaves a port nothing listens on, so the
        // proxy connection fails.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        try {
            FileArchiveTagger.getInstance().readCddbTags(disc);
            assertEquals("Track 1", ((Track) disc.getTracks().get(0)).getSongTitle());
        } finally {
            // Restores the real proxy port even if the check fails, so the other test still
            // reaches the server.
            System.setProperty("http.proxyPort", port);
        }
    }

    /** A disc as the engine reads it from the drive: its CDDB query and its tracks. */
    private static CddbDisc disc() {
        // Built fresh for each call, with the tracks named "Track 1" and "Track 2" so a kept name
        // can be told from a looked-up one.
        CddbDisc disc = new CddbDisc();
        disc.setArtist("Unknown");
        disc.setQuery("1002b902 2 150 20000 699");
        ArrayList tracks = new ArrayList();
        for (int i = 1; i <= 2; i++) {
            Track track = new Track();
            track.setSongTitle("Track " + i);
            tracks.add(track);
        }
        disc.setTracks(tracks);
        return disc;
    }
}
