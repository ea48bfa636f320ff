package solvato;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes small PCM WAV files (16 bit stereo, 44.1 kHz) for tests: a click track at a given tempo.
 */
public final class TestWav {

    private TestWav() {
    }

    /**
     * Writes a click track: a short burst at every beat, silence between.
     *
     * @param file the file to write
     * @param seconds its length
     * @param bpm the tempo of the clicks
     * @return the file
     */
    public static File clicks(File file, int seconds, double bpm) throws IOException {
        int rate = 44100;
        int frames = rate * seconds;
        // Frames per beat, e.g. 120 bpm gives 44100 * 60 / 120 = 22050. bpm must keep this at
        // least 1, or the modulo below divides by zero.
        int beat = (int) (rate * 60 / bpm);
        file.getParentFile().mkdirs();
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        try {
            out.writeBytes("RIFF");
            // WAV is little-endian and DataOutputStream writes big-endian, hence every
            // reverseBytes. The size is 36 header bytes plus 4 bytes per frame (2 channels of 16
            // bit).
            out.writeInt(Integer.reverseBytes(36 + frames * 4));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeInt(Integer.reverseBytes(rate));
            out.writeInt(Integer.reverseBytes(rate * 4));
            out.writeShort(Short.reverseBytes((short) 4));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(frames * 4));
            for (int i = 0; i < frames; i++) {
                int inBeat = i % beat;
                // Each click lasts rate / 50 = 882 frames (20 ms) from the start of its beat.
                short sample = inBeat < rate / 50 ? (short) (Math.sin(inBeat * 0.3) * 20000) : 0;
                out.writeShort(Short.reverseBytes(sample));
                out.writeShort(Short.reverseBytes(sample));
            }
        } finally {
            out.close();
        }
        return file;
    }
}
