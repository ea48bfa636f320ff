/*
 * Parses an ID3v2 tag into a list of raw {id, body} frames, or builds that list from an ID3v1
 * block at the end of the file, and reads the MPEG bitrate from the first audio frame header after
 * the tag. Getters and setters only touch the in-memory frame list, looking frames up by v2.3 id,
 * which id() maps to the three-letter form for v2.2 tags. Text written by the setters is stored as
 * UTF-16 with a byte order mark. Nothing reaches the disk until writeTag, which puts the frames
 * behind a new header in a temporary file, copies the audio from audioStart and swaps that file
 * in.
 */
package solvato;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads and writes the ID3 tag (v2.2 to v2.4, else v1) of an audio file, cover picture included.
 * <p>
 * The archive keeps the tag values under other names: the title holds the album (TALB),
 * the path the comment (COMM),
 * the album the genre (TCON), the volume the BPM (TBPM),
 * the rating the track number (TRCK) and the track number the bitrate of the MPEG audio.
 * The track version is kept in TIT3, the replay gain in TXXX replaygain_track_gain (999 = none).
 */
public final class CoverImageLoader implements Activatable {

    private static Logger logger = Logger.getLogger(CoverImageLoader.class.getName());
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    /**
     * Description of the TXXX frame that holds the replay gain; it is matched case-insensitively
     * when read.
     */
    private static final String REPLAYGAIN = "replaygain_track_gain";
    /**
     * Bitrates in kbit/s, one row per MPEG version and layer, indexed by the header's 4-bit
     * bitrate index minus one; index 0 (free format) and 15 (invalid) have no entry.
     */
    private static final int[][] BITRATES = {
        {32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},  // MPEG 1 layer I
        {32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},     // MPEG 1 layer II
        {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},      // MPEG 1 layer III
        {32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},     // MPEG 2 layer I
        {8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};         // MPEG 2 layer II, III

    private File file;
    /**
     * Major version byte from the tag header; it stays 3 when the file has no v2 tag, so such
     * files are written as v2.3, and it decides the frame id spelling and the size coding.
     */
    private int version = 3;
    /**
     * Byte offset where the audio begins, just past any ID3v2 tag and footer; 0 when there is no
     * v2 tag. The bitrate scan and the audio copy in writeTag both start here.
     */
    private long audioStart = 0;
    /** the frames of the tag in their order, each {id, byte[] body} */
    private ArrayList<Object[]> frames = new ArrayList<Object[]>();
    /**
     * Bitrate in kbit/s found by readBitrate, 0 when no MPEG frame header was found.
     */
    private int bitrate = 0;

    /**
     * Reads the tag of the file.
     *
     * @throws IOException if the file cannot be read, or if it is no MPEG file and has no ID3 tag
     */
    public CoverImageLoader(String path) throws IOException {
        file = new File(path);
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            byte[] header = new byte[10];
            // Reading the 10-byte header leaves the file pointer at the start of the tag body, and
            // readId3v2 relies on that position.
            boolean hasTag = in.length() >= 10 && in.read(header) == 10 && header[0] == 'I' && header[1] == 'D' && header[2] == '3';
            if (hasTag) {
                readId3v2(in, header);
            } else {
                // The v1 block at the end of the file is read only when there is no v2 tag.
                hasTag = readId3v1(in);
            }
            bitrate = readBitrate(in);
            // A file is accepted if it has a tag or a recognisable MPEG frame; a WAV file without
            // a tag, whose bitrate is forced to 0, is rejected here.
            if (!hasTag && bitrate == 0) {
                throw new IOException("no ID3 tag in " + path);
            }
        } finally {
            in.close();
        }
    }

    /**
     * Splits the tag body into frames in file order and drops the frame flags; parsing stops at
     * the padding or at the first frame that would overrun the tag.
     */
    private void readId3v2(RandomAccessFile in, byte[] header) throws IOException {
        version = header[3];
        // The tag size is a syncsafe integer that leaves out the 10-byte header; flag 0x10 adds a
        // 10-byte footer before the audio.
        int size = syncsafe(header, 6);
        audioStart = 10 + size + ((header[5] & 0x10) != 0 ? 10 : 0);
        byte[] tag = new byte[size];
        in.readFully(tag);
        // Flag 0x80 marks the whole tag as unsynchronised, and that is undone here only for
        // versions below 4.
        if ((header[5] & 0x80) != 0 && version < 4) {
            tag = resync(tag);
        }
        int pos = 0;
        // Flag 0x40 announces an extended header to skip. Its v2.3 size leaves out its own 4-byte
        // size field, hence the extra 4, while the v2.4 syncsafe size includes it.
        if ((header[5] & 0x40) != 0 && version > 2) {
            pos = version == 3 ? 4 + toInt(tag, 0, 4) : syncsafe(tag, 0);
        }
        int idLength = version == 2 ? 3 : 4;
        // v2.2 frames have a 3-byte id and a 3-byte size; later versions use a 4-byte id, a 4-byte
        // size and 2 flag bytes.
        int headerLength = version == 2 ? 6 : 10;
        // A zero byte where an id should start marks the padding after the last frame.
        while (pos + headerLength <= tag.length && tag[pos] != 0) {
            String id = new String(tag, pos, idLength, LATIN1);
            // The frame size is 3-byte big-endian in v2.2, 4-byte big-endian in v2.3 and syncsafe
            // in v2.4.
            int frameSize = version == 2 ? toInt(tag, pos + 3, 3) : version == 3 ? toInt(tag, pos + 4, 4) : syncsafe(tag, pos + 4);
            pos += headerLength;
            // A negative size (a v2.3 size with its top bit set) or one that reaches past the tag
            // ends parsing, and the frames read so far are kept.
            if (frameSize < 0 || pos + frameSize > tag.length) {
                break;
            }
            byte[] body = new byte[frameSize];
            System.arraycopy(tag, pos, body, 0, frameSize);
            frames.add(new Object[]{id, body});
            pos += frameSize;
        }
    }

    /**
     * Reads the fixed 128-byte v1 block and stores its fields as v2.3 frames, so every getter
     * works on it the same way; returns false when the block is missing.
     */
    private boolean readId3v1(RandomAccessFile in) throws IOException {
        if (in.length() < 128) {
            return false;
        }
        byte[] tag = new byte[128];
        in.seek(in.length() - 128);
        in.readFully(tag);
        if (tag[0] != 'T' || tag[1] != 'A' || tag[2] != 'G') {
            return false;
        }
        // Layout after "TAG": title 30, artist 30, album 30, year 4 and comment 30 bytes; latin1
        // strips the NUL and space padding.
        setText(id("TIT2"), latin1(tag, 3, 30));
        setText(id("TPE1"), latin1(tag, 33, 30));
        setText(id("TALB"), latin1(tag, 63, 30));
        setText(id("TYER"), latin1(tag, 93, 4));
        // A zero at byte 125 marks v1.1. The comment then shrinks to 28 bytes and byte 126 holds
        // the track number, read unsigned, so 0x07 is stored as TRCK "7" and 0xC8 as "200".
        setCommentFrame(latin1(tag, 97, tag[125] == 0 ? 28 : 30));
        if (tag[125] == 0 && tag[126] != 0) {
            setText(id("TRCK"), String.valueOf(tag[126] & 0xff));
        }
        return true;
    }

    /**
     * Reads the bitrate from the first MPEG audio frame header after the tag.
     *
     * @return kbit/s, 0 if there is no MPEG audio
     */
    private int readBitrate(RandomAccessFile in) throws IOException {
        // Scans up to 4096 bytes after the tag for a frame sync (0xFF, then a byte with its top
        // three bits set) and returns the first header whose version, layer and bitrate index are
        // all valid.
        byte[] data = new byte[4096];
        in.seek(audioStart);
        int n = in.read(data);
        if (n >= 4 && new String(data, 0, 4, LATIN1).equals("RIFF")) {
            return 0; // a WAV file: its samples may look like frame headers
        }
        for (int i = 0; i + 2 < n; i++) {
            if ((data[i] & 0xff) == 0xff && (data[i + 1] & 0xe0) == 0xe0) {
                // Version bits: 3 is MPEG 1, 2 is MPEG 2, 0 is MPEG 2.5 (read from the MPEG 2
                // rows) and 1 is reserved. Layer bits: 3 is layer I, 2 is II, 1 is III and 0 is
                // reserved.
                int mpeg = (data[i + 1] >> 3) & 3;
                int layer = (data[i + 1] >> 1) & 3;
                int index = (data[i + 2] >> 4) & 15;
                if (mpeg != 1 && layer != 0 && index != 0 && index != 15) {
                    // Example: bytes FF FB 90 give mpeg 3 and layer 1 (layer III), so the row is 3
                    // - 1 = 2, and index 9 picks BITRATES[2][8] = 128 kbit/s.
                    int row = mpeg == 3 ? 3 - layer : layer == 3 ? 3 : 4;
                    return BITRATES[row][index - 1];
                }
            }
        }
        return 0;
    }

    /**
     * @return the cover picture, null if the tag has none
     */
    public final Image getImage() {
        byte[] body = frame(id("APIC"));
        if (body == null) {
            return null;
        }
        // v2.2: encoding, format, picture type; else encoding, mime type, picture type
        int end = indexOf(body, version == 2 ? 5 : indexOf(body, 1, 0) + 2, body[0]);
        if (end < 0 || end + width(body[0]) >= body.length) {
            return null;
        }
        int pos = end + width(body[0]);
        // The bytes after the description are passed to the toolkit unchanged as the image data.
        return Toolkit.getDefaultToolkit().createImage(body, pos, body.length - pos);
    }

    public final String getArtist() {
        return getText(id("TPE1"));
    }

    public final String getSongTitle() {
        return getText(id("TIT2"));
    }

    public final String getTitle() {
        return getText(id("TALB"));
    }

    public final String getPath() {
        // A COMM body is an encoding byte, a 3-byte language, a description ending in a terminator
        // of that encoding, then the text; the description is skipped and only the text is
        // returned.
        byte[] body = frame(id("COMM"));
        if (body == null || body.length < 4) {
            return null;
        }
        int end = indexOf(body, 4, body[0]);
        if (end < 0) {
            return null;
        }
        int pos = end + width(body[0]);
        return decode(body[0], body, pos, body.length - pos);
    }

    public final String getYear() {
        // v2.4 replaced TYER with TDRC, a timestamp whose first four characters are the year,
        // hence the cut.
        String year = getText(version == 4 ? "TDRC" : id("TYER"));
        return year != null && year.length() > 4 ? year.substring(0, 4) : year;
    }

    public final String getAlbum() {
        return getText(id("TCON"));
    }

    public final double getVolume() {
        // A missing or non-numeric TBPM frame gives 0.
        return parseDouble(getText(id("TBPM")), 0);
    }

    public final double getBeatsPerMinute() {
        return getVolume();
    }

    public final double getReplayGain() {
        // 999 is returned both when the frame is missing and when its text does not parse; "-6.50
        // dB" becomes -6.5.
        String gain = getUserText(REPLAYGAIN);
        return gain == null ? 999 : parseDouble(gain.replace("dB", "").trim(), 999);
    }

    public final int getRating() {
        String track = getText(id("TRCK"));
        if (track == null) {
            return -1;
        }
        int slash = track.indexOf('/');
        // A value such as "5/12" gives 5; a missing or non-numeric value gives -1.
        return (int) parseDouble(slash >= 0 ? track.substring(0, slash) : track, -1);
    }

    public final int getTrackNumber() {
        return bitrate;
    }

    public final int getBitrate() {
        return bitrate;
    }

    public final void setArtist(String artist) {
        setText(id("TPE1"), artist);
    }

    public final void setSongTitle(String songTitle) {
        setText(id("TIT2"), songTitle);
    }

    public final void setTitle(String title) {
        setText(id("TALB"), title);
    }

    public final void setTrackVersion(String trackVersion) {
        setText(id("TIT3"), trackVersion);
    }

    public final void setPath(String path) {
        setCommentFrame(path);
    }

    public final void setYear(String year) {
        // v2.4 tags get TDRC, so the year lands where getYear reads it.
        setText(version == 4 ? "TDRC" : id("TYER"), year);
    }

    public final void setAlbum(String album) {
        setText(id("TCON"), album);
    }

    public final void setBeatsPerMinute(double bpm) {
        // The BPM is rounded to a whole number, so 127.6 is stored as "128"; 0 or less removes the
        // frame.
        setText(id("TBPM"), bpm > 0 ? String.valueOf(Math.round(bpm)) : null);
    }

    public final void setReplayGain(double replayGain) {
        // The first replay-gain frame that userTextFrame finds is dropped first, and 999 leaves it
        // dropped.
        frames.remove(userTextFrame(REPLAYGAIN));
        if (replayGain != 999) {
            // The body is the description, a UTF-16 NUL, then the value. Locale.US keeps the
            // decimal point that parseDouble expects, so -6.5 becomes "-6.50 dB".
            byte[] text = encode(REPLAYGAIN + "\0" + String.format(java.util.Locale.US, "%.2f dB", replayGain));
            frames.add(new Object[]{id("TXXX"), text});
        }
    }

    public final void setRating(int rating) {
        // A rating of 0 or less removes the TRCK frame.
        setText(id("TRCK"), rating > 0 ? String.valueOf(rating) : null);
    }

    /**
     * Writes the tag into the file (as ID3v2.3 if the file had a v2.2 tag or none).
     *
     * @return true if the file was written
     */
    public final boolean writeTag() {
        // The loop below writes every frame with a 4-byte id and a 10-byte header, which v2.2
        // frames lack, so they are converted to v2.3 first.
        if (version == 2) {
            convertToVersion3();
        }
        java.io.ByteArrayOutputStream tag = new java.io.ByteArrayOutputStream();
        for (Object[] frame : frames) {
            byte[] body = (byte[]) frame[1];
            // Frame header: 4-byte id, 4-byte size, two zero flag bytes; flags read from the file
            // are not kept.
            tag.write(((String) frame[0]).getBytes(LATIN1), 0, 4);
            int size = body.length;
            if (version == 4) {
                // v2.4 frame sizes are syncsafe, with 7 bits per byte: 300 (0x12C) becomes 0x22C,
                // written as 00 00 02 2C.
                size = (size & 0x7f) | ((size << 1) & 0x7f00) | ((size << 2) & 0x7f0000) | ((size << 3) & 0x7f000000);
            }
            tag.write(new byte[]{(byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size, 0, 0}, 0, 6);
            tag.write(body, 0, body.length);
        }
        int size = tag.size();
        // Header with revision 0 and every flag cleared (no unsynchronisation, extended header or
        // footer), followed by the 28-bit syncsafe size of the frames; no padding is added.
        byte[] header = {'I', 'D', '3', (byte) version, 0, 0,
            (byte) ((size >> 21) & 0x7f), (byte) ((size >> 14) & 0x7f), (byte) ((size >> 7) & 0x7f), (byte) (size & 0x7f)};
        // The new file is built next to the old one and swapped in only after the whole copy has
        // succeeded.
        File temp = new File(file.getAbsolutePath() + ".tmp");
        try {
            RandomAccessFile in = new RandomAccessFile(file, "r");
            OutputStream out = new FileOutputStream(temp);
            try {
                out.write(header);
                tag.writeTo(out);
                // Copying starts at the old tag end, so the old tag, footer and padding are left
                // out, while a v1 block at the end of the file is copied along with the audio.
                in.seek(audioStart);
                byte[] buffer = new byte[65536];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            // The original is deleted before the rename because renameTo need not replace an
            // existing file.
            if (!file.delete() || !temp.renameTo(file)) {
                throw new IOException("couldn't replace " + file);
            }
            // The new tag has no footer or padding, so the audio now starts right after it, and a
            // later writeTag depends on this offset.
            audioStart = 10 + size;
            return true;
        } catch (IOException e) {
            logger.log(Level.INFO, "Couldn't write the tag of " + file, e);
            // The temporary file is deleted only while the original still exists; once the
            // original is gone, the temporary file holds the only copy.
            if (file.exists()) {
                temp.delete();
            }
            return false;
        }
    }

    // ------------------------------------------------------------ frames

    /** the frame id for the version of the tag, given as v2.3 id */
    private String id(String id) {
        // Maps a v2.3 id to its three-letter form only for v2.2 tags; ids not in the table, TDRC
        // among them, pass through unchanged.
        if (version != 2) {
            return id;
        }
        String[][] ids = {{"TPE1", "TP1"}, {"TIT2", "TT2"}, {"TALB", "TAL"}, {"TYER", "TYE"}, {"TCON", "TCO"},
            {"TRCK", "TRK"}, {"TBPM", "TBP"}, {"TIT3", "TT3"}, {"COMM", "COM"}, {"APIC", "PIC"}, {"TXXX", "TXX"}};
        for (String[] pair : ids) {
            if (pair[0].equals(id)) {
                return pair[1];
            }
        }
        return id;
    }

    /**
     * Renames v2.2 frames to their v2.3 ids, turns PIC into APIC, and drops every frame without a
     * mapping, including PIC bodies shorter than 4 bytes; setting version to 3 stops id() from
     * translating.
     */
    private void convertToVersion3() {
        String[] v2 = {"TP1", "TT2", "TAL", "TYE", "TCO", "TRK", "TBP", "TT3", "COM", "TXX"};
        String[] v3 = {"TPE1", "TIT2", "TALB", "TYER", "TCON", "TRCK", "TBPM", "TIT3", "COMM", "TXXX"};
        for (Iterator<Object[]> it = frames.iterator(); it.hasNext(); ) {
            Object[] frame = it.next();
            int i = java.util.Arrays.asList(v2).indexOf(frame[0]);
            if (frame[0].equals("PIC") && ((byte[]) frame[1]).length >= 4) {
                frame[0] = "APIC";
                frame[1] = convertPicture((byte[]) frame[1]);
            } else if (i < 0) {
                it.remove();
            } else {
                frame[0] = v3[i];
            }
        }
        version = 3;
    }

    /** the v2.3 APIC body of a v2.2 PIC body: the image format becomes a mime type */
    private static byte[] convertPicture(byte[] body) {
        // A v2.2 PIC body is an encoding byte, a 3-character image format, then the picture type,
        // description and data. "JPG" becomes "image/jpeg" plus a NUL, so the body grows by 11 - 3
        // = 8 bytes.
        String format = new String(body, 1, 3, LATIN1).toLowerCase(java.util.Locale.US);
        byte[] mime = ("image/" + (format.equals("jpg") ? "jpeg" : format) + "\0").getBytes(LATIN1);
        byte[] result = new byte[body.length - 3 + mime.length];
        result[0] = body[0];
        System.arraycopy(mime, 0, result, 1, mime.length);
        // Everything from the picture type onward is copied unchanged behind the mime type.
        System.arraycopy(body, 4, result, 1 + mime.length, body.length - 4);
        return result;
    }

    /**
     * Returns the body of the first frame with this id, or null.
     */
    private byte[] frame(String id) {
        for (Object[] frame : frames) {
            if (frame[0].equals(id)) {
                return (byte[]) frame[1];
            }
        }
        return null;
    }

    private String getText(String id) {
        byte[] body = frame(id);
        if (body == null || body.length < 1) {
            return null;
        }
        // The first body byte is the text encoding; the rest is decoded with its trailing NULs
        // removed.
        return decode(body[0], body, 1, body.length - 1);
    }

    /**
     * Removes every frame with this id, then appends the new one at the end of the list; null or
     * empty text only removes.
     */
    private void setText(String id, String text) {
        for (Iterator<Object[]> it = frames.iterator(); it.hasNext(); ) {
            if (it.next()[0].equals(id)) {
                it.remove();
            }
        }
        if (text != null && text.length() > 0) {
            frames.add(new Object[]{id, encode(text)});
        }
    }

    private void setCommentFrame(String text) {
        String id = id("COMM");
        for (Iterator<Object[]> it = frames.iterator(); it.hasNext(); ) {
            if (it.next()[0].equals(id)) {
                it.remove();
            }
        }
        if (text != null && text.length() > 0) {
            // The result is encoding 1, language "eng", an empty description (a byte order mark
            // plus a two-byte NUL) and then the text. value[0] goes to body[0], and the rest of
            // value moves three places to make room for the language. getPath finds the NUL pair
            // at offset 6 and decodes from offset 8 onward; that text has no byte order mark, so
            // Java's UTF-16 decoder reads it as big-endian, which matches the encoder.
            byte[] value = encode("\0" + text);
            byte[] body = new byte[value.length + 3];
            body[0] = value[0];
            body[1] = 'e';
            body[2] = 'n';
            body[3] = 'g';
            System.arraycopy(value, 1, body, 4, value.length - 1);
            frames.add(new Object[]{id, body});
        }
    }

    /** the value of the TXXX frame with the given description, null if none */
    private String getUserText(String description) {
        Object[] frame = userTextFrame(description);
        if (frame == null) {
            return null;
        }
        byte[] body = (byte[]) frame[1];
        // Skips the description and its terminator, then decodes the rest as the value.
        int pos = indexOf(body, 1, body[0]) + width(body[0]);
        return decode(body[0], body, pos, body.length - pos);
    }

    private Object[] userTextFrame(String description) {
        for (Object[] frame : frames) {
            byte[] body = (byte[]) frame[1];
            // The description runs from offset 1 to the first terminator in the frame's encoding;
            // end > 0 rules out a missing terminator (-1).
            if (frame[0].equals(id("TXXX")) && body.length > 1) {
                int end = indexOf(body, 1, body[0]);
                if (end > 0 && decode(body[0], body, 1, end - 1).equalsIgnoreCase(description)) {
                    return frame;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------- encodings

    /** encodes text as UTF-16 with byte order mark, behind the encoding byte 1 */
    private static byte[] encode(String text) {
        // Java's UTF-16 encoder puts a big-endian byte order mark first, which fits encoding byte
        // 1 (UTF-16 with BOM).
        byte[] utf16 = text.getBytes(Charset.forName("UTF-16"));
        byte[] body = new byte[utf16.length + 1];
        body[0] = 1;
        System.arraycopy(utf16, 0, body, 1, utf16.length);
        return body;
    }

    private static String decode(int encoding, byte[] data, int offset, int length) {
        if (length <= 0) {
            return "";
        }
        // ID3 encoding bytes are 0 ISO-8859-1, 1 UTF-16 with BOM, 2 UTF-16BE and 3 UTF-8; any
        // other value falls back to ISO-8859-1.
        String charset = encoding == 1 ? "UTF-16" : encoding == 2 ? "UTF-16BE" : encoding == 3 ? "UTF-8" : "ISO-8859-1";
        String text = new String(data, offset, length, Charset.forName(charset));
        int end = text.length();
        // Trailing NUL characters, whether terminators or v1 padding, are dropped.
        while (end > 0 && text.charAt(end - 1) == 0) {
            end--;
        }
        return text.substring(0, end);
    }

    private static String latin1(byte[] data, int offset, int length) {
        return decode(0, data, offset, length).trim();
    }

    /** bytes of a string terminator in the given encoding */
    private static int width(int encoding) {
        // UTF-16 encodings use a two-byte NUL; the others use one byte.
        return encoding == 1 || encoding == 2 ? 2 : 1;
    }

    /** index of the first terminator of the given encoding from pos on, -1 if none */
    private static int indexOf(byte[] data, int pos, int encoding) {
        int step = width(encoding);
        // Two-byte terminators are searched in steps of two counted from pos. Bytes 01 00 00 41
        // then hold no terminator, because the zero pair at offsets 1 and 2 straddles two
        // characters.
        for (int i = pos; i + step - 1 < data.length; i += step) {
            if (data[i] == 0 && (step == 1 || data[i + 1] == 0)) {
                return i;
            }
        }
        return -1;
    }

    private static int syncsafe(byte[] data, int offset) {
        // Four bytes of 7 bits each, most significant first; 00 00 02 01 gives 2 * 128 + 1 = 257.
        return ((data[offset] & 0x7f) << 21) | ((data[offset + 1] & 0x7f) << 14)
                | ((data[offset + 2] & 0x7f) << 7) | (data[offset + 3] & 0x7f);
    }

    private static int toInt(byte[] data, int offset, int length) {
        int value = 0;
        for (int i = 0; i < length; i++) {
            // Plain big-endian, so four bytes whose top bit is set give a negative int.
            value = (value << 8) | (data[offset + i] & 0xff);
        }
        return value;
    }

    /** undoes the unsynchronisation (0xff 0x00 to 0xff) */
    private static byte[] resync(byte[] data) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(data.length);
        for (int i = 0; i < data.length; i++) {
            out.write(data[i]);
            // A 0xFF followed by 0x00 keeps the 0xFF and skips the inserted zero.
            if ((data[i] & 0xff) == 0xff && i + 1 < data.length && data[i + 1] == 0) {
                i++;
            }
        }
        return out.toByteArray();
    }

    private static double parseDouble(String text, double none) {
        try {
            // Null, blank or non-numeric text gives the fallback value.
            return text == null ? none : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return none;
        }
    }
}
