// Replaces jfreedb's com.zeddware.jfreedb.bo.FreedbRecord (not served by any registry).
package com.zeddware.jfreedb.bo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A CDDB disc entry, parsed from the xmcd lines of a "cddb read" reply.
 */
public class FreedbRecord {

    private String submittedVia;
    private int revision;
    private int discLength;
    private final Map<String, String> fields = new HashMap<String, String>();
    private final List<String> trackTitles = new ArrayList<String>();

    /**
     * @param lines the xmcd lines, without the status line and the closing "."
     */
    public FreedbRecord(List<String> lines) {
        for (String line : lines) {
            if (line.startsWith("#")) {
                String comment = line.substring(1).trim();
                if (comment.startsWith("Submitted via:")) {
                    submittedVia = comment.substring(14).trim();
                } else if (comment.startsWith("Revision:")) {
                    revision = Integer.parseInt(comment.substring(9).trim());
                } else if (comment.startsWith("Disc length:")) {
                    discLength = Integer.parseInt(comment.substring(12).trim().split("\\s+")[0]);
                }
                continue;
            }
            int eq = line.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = line.substring(0, eq);
            String value = unescape(line.substring(eq + 1));
            // a long value continues on further lines with the same key
            String before = fields.get(key);
            fields.put(key, before == null ? value : before + value);
            if (key.startsWith("TTITLE")) {
                int track = Integer.parseInt(key.substring(6));
                while (trackTitles.size() <= track) {
                    trackTitles.add("");
                }
                trackTitles.set(track, fields.get(key));
            }
        }
    }

    private static String unescape(String value) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                char next = value.charAt(++i);
                sb.append(next == 'n' ? '\n' : next == 't' ? '\t' : next);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** @return the disc title in the form "artist / title" */
    public String getDiscTitle() {
        return fields.get("DTITLE");
    }

    public String getGenre() {
        return fields.get("DGENRE");
    }

    public String getSubmittedVia() {
        return submittedVia;
    }

    public int getRevision() {
        return revision;
    }

    /** @return the disc length in seconds */
    public int getDiscLength() {
        return discLength;
    }

    public String getYear() {
        return fields.get("DYEAR");
    }

    public String[] getTrackTitles() {
        return trackTitles.toArray(new String[trackTitles.size()]);
    }
}
