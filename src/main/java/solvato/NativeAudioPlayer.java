/*
 * Presents one numbered deck of the native audio engine, reached through PlayerNative, as a
 * Player, and adds static helpers for file analysis, master EQ and volume, sampler slots, CD
 * drives, device properties and edition checks. Nearly every call first checks the static modelOff
 * flag: while it is set, methods return neutral values such as 0, -1, true or 1 and never reach
 * native code, and cleanupPlayer sets it for good. Native calls report success as 1 and anything
 * else as an error code, which the methods log and then either return or turn into a sentinel. The
 * static analysis helpers write into shared one- or two-slot buffers, so they are synchronized on
 * the class. Each deck keeps its soundcards, EQ gains, kill flags, filter and resonance flags,
 * pitch and loaded length in fields, and loadSong must succeed before the length, pitch and loop
 * calls have anything to work on.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;
import com.solvato.util.BufferUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Observer;
import java.util.Vector;
import java.util.prefs.PreferenceChangeEvent;

import javax.swing.JProgressBar;

import model.PlayerNative;

/**
 * Player implementation backed by the native audio engine.
 * <p>
 * This class provides access to the services of the native library through
 * {@link model.PlayerNative}.
 *
 * @see     model.PlayerNative
 */
public class NativeAudioPlayer extends Player {

    /**
     * Asks the native side to measure the file and read the result from the shared
     * songLengthBuffer. It returns 0 both on a native error and while the model is off, so callers
     * cannot tell a failure from a zero-length file.
     */
    public static synchronized long getSongLength(String filename) {
        if( !modelOff ) {
            long len = 0l;
            logger.info("CalcSongLength for " + filename);
            // The native return value is only a status code; the length itself is written into
            // slot 0 of the shared buffer, which is why the class lock matters here.
            if ((len = PlayerNative.CalcSongLength(filename, songLengthBuffer, 1)) != 1l) {
                logger.info("Couldn't calc song length for " + filename + " -> ERROR-CODE: " + len);
                len = 0l;
            } else {
                len = songLengthBuffer.get(0);
            }
            return len;
        }
        return 0;
    }

    /**
     * Works like getSongLength, but for ReplayGain. The native analysis reports progress to the
     * given bar and fills levelBuffer as it goes, and the gain is returned from slot 0 of the
     * shared replayGainBuffer. A failure is returned as 0, which is the same as "no change".
     */
    public static synchronized float calcReplayGain(String filename, JProgressBar progressBar, IntBuffer levelBuffer) {
        if( !modelOff ) {
            float gain = 0f;
            logger.info("CalcReplayGain for " + filename);
            // Slot 0 is reset first so that the previous file's gain cannot leak into this call's
            // result.
            replayGainBuffer.put(0, 0f);
            long error = 0l;

            if ((error = PlayerNative.CalcReplayGainUnicode(filename, replayGainBuffer, 1, progressBar, levelBuffer)) != 1l) {

                logger.warning("Couldn't calc ReplayGain for " + filename + " -> ERROR-CODE: " + error);
                gain = 0f;
            } else {
                logger.fine("ReplayGain = " + replayGainBuffer.get(0));
                gain = replayGainBuffer.get(0);
            }
            return gain;
        }
        return 0;
    }

    /**
     * Measures the tempo of a file, using the analysis precision stored in the preferences. Unlike
     * the other analysis helpers it returns -1 on a native error, so a caller can tell a failed
     * run from a disabled model, which returns 0.
     */
    public static synchronized float calcBpm(String filename, JProgressBar progressBar, IntBuffer levelBuffer) {
        float bpm = 0;

        if (modelOff) {
            return 0;
        }
        logger.info("CalcBPM for " + filename);

        // The BPM buffer is created on first use rather than when the class loads. Because the
        // method is synchronized, two callers cannot both create it.
        if (bpmBuffer == null) {
            bpmBuffer = BufferUtils.createFloatBuffer(1);
        }
        bpmBuffer.put(0, 0f);
        int bpmAnalysisPrecision = SystemPreferences.getInstance().mixer_getBPMAnalysisPrecision();

        long errorCode = 0l;
        if ((errorCode = PlayerNative.CalcBPMUnicode(filename, bpmBuffer, 1, progressBar, levelBuffer, bpmAnalysisPrecision)) != 1l) {

            logger.warning("Couldn't calc bpm value for file " + filename + " -> ERROR-CODE: " + errorCode);
            bpm = -1f;
        } else {
            bpm = bpmBuffer.get(0);
        }

        return bpm;
    }

    /**
     * Builds the list of loadable file extensions from the native pipe-separated list, with "lnk"
     * and "m3u" always appended. For example, a native result of "mp3|wav" becomes
     * "mp3|wav|lnk|m3u" and splits into four entries. While the model is off the result is an
     * empty array.
     */
    public static String[] getSupportedFiles() {

        String[] columnNames = {};

        if (modelOff) {
            return columnNames;
        }

        String columns = PlayerNative.GetSupportedFiles();
        columns = columns.concat("|lnk|m3u");

        // split takes a regular expression, and a bare pipe would mean "empty or empty", so the
        // pipe is escaped.
        columnNames = columns.split("\\|");
        return columnNames;
    }

    /**
     * Passes a raw text command to the engine and returns its text reply. While the model is off
     * it returns the literal marker string instead.
     */
    public static String runCommand(String command) {
        String ret = "MODEL OFF!";
        if (!modelOff) {
            ret = PlayerNative.Command(command);
        }

        return ret;
    }

    /**
     * Set once cleanupPlayer has run, so that later shutdown calls on any deck do not release the
     * native player a second time.
     */
    private static boolean cleanedUp = false;

    /**
     * Registers this deck for preference changes and then calls preferenceChange(null) once, which
     * loads the current soundcards and buffer size straight away. Nothing is registered while the
     * model is off, so prefs stays null in that case.
     */
    @Override
    public final void initPreferences() {
        if (!modelOff) {
            prefs = SystemPreferences.getInstance();
            prefs.addPreferencesChangeListener(this);
            preferenceChange(null);
        }
    }

    /**
     * A null event means "load everything": the main and monitor soundcards and the buffer size
     * are read for this deck. A real event is handled only if its key starts with "audio", and
     * only the values tied to that key are refreshed.
     */
    public void preferenceChange(PreferenceChangeEvent evt) {
        if (evt == null) {
            prefs.getFrameSearchLength();
            this.mainSoundcard = prefs.getPlayerMainSoundcard(this.playerId);
            this.monitorSoundcard = prefs.getPlayerMonitorSoundcard(this.playerId);

            setBufferSize(prefs.getAudioBufferSize());

            return;
        }
        if (evt.getKey().startsWith("audio")) {
            logger.fine("Audio-Prefs changed: " + evt.getKey() + " = " + evt.getNewValue());

            if (evt.getKey().equals("audio.frameSearchLength")) {
                prefs.getFrameSearchLength();
            }

            // The main soundcard is reloaded only for this deck's own mainsnd key; a change for
            // the other deck leaves this deck's field as it is.
            if (evt.getKey().equals("audio.player.1.mainsnd") && playerId == 1) {

                this.mainSoundcard = prefs.getPlayerMainSoundcard(this.playerId);
            }

            else if (evt.getKey().equals("audio.player.2.mainsnd") && playerId == 2) {

                this.mainSoundcard = prefs.getPlayerMainSoundcard(this.playerId);
            }

            // The monitor soundcard is reloaded for any key under this deck's "audio.player.N."
            // prefix, so a change to the main soundcard reloads it as well.
            if (evt.getKey().startsWith("audio.player.1.") && playerId == 1) {

                this.monitorSoundcard = prefs.getPlayerMonitorSoundcard(this.playerId);
            }

            else if (evt.getKey().startsWith("audio.player.2.") && playerId == 2) {

                this.monitorSoundcard = prefs.getPlayerMonitorSoundcard(this.playerId);
            }

            if (evt.getKey().equals("audio.buffer_size")) {
                setBufferSize(prefs.getAudioBufferSize());
            }
            // The BPM range is stored in tempo, which getBpm reads: a value of 0 turns on its
            // folding into 70..165.
            if (evt.getKey().equals(SystemPreferences.bpmRangeKeyPlayer1) && this.playerId == 1) {
                this.tempo = prefs.getBPMRange(this.playerId);
            } else if (evt.getKey().equals(SystemPreferences.bpmRangeKeyPlayer2) && this.playerId == 2) {
                this.tempo = prefs.getBPMRange(this.playerId);
            }
        }
    }

    /**
     * Lists CD drives by sending the "GetCDDrives()" command and splitting the comma-separated
     * reply. For example, "D:,E:" gives two CdDrive entries named "D:" and "E:", each with an
     * empty second value. If the reply is null it falls back to the Player implementation.
     */
    public static Vector getCdDrives() {
        Vector drives = new Vector(2);
        String result = "";
        if ((result = PlayerNative.Command("GetCDDrives()")) == null) {
            return Player.getCdDrives();
        }

        String[] names = result.split(",");

        for (String name : names) {
            drives.add(new CdDrive(name, ""));
        }

        return drives;
    }

    /**
     * Reads the track count, artist and query of the disc in drivePath through three native
     * buffers and builds one Track per disc track. It returns null when the native call does not
     * report 1.
     */
    @Override
    public final CddbDisc getCdInfo(String drivePath) {
        long retCode = 1;

        CddbDisc disc = new CddbDisc();
        IntBuffer tracks = BufferUtils.createIntBuffer(1);
        ByteBuffer artistBuffer = BufferUtils.createByteBuffer(256);
        ByteBuffer queryBuffer = BufferUtils.createByteBuffer(256);

        if ((retCode = PlayerNative.GetCDInfo(drivePath.getBytes(), tracks, 1, artistBuffer, 1, queryBuffer, 1)) != 1) {
            return null;
        }

        // Each text buffer holds 256 bytes, and trim removes the padding left after a shorter
        // string.
        String artist = BufferUtils.readString(artistBuffer, 0, 256).trim();
        String query = BufferUtils.readString(queryBuffer, 0, 256).trim();
        disc.setArtist(artist);
        disc.setQuery(query);

        ArrayList myTracks = new ArrayList();
        // Tracks are numbered from 1. The duration is looked up by the zero-based index i - 1, so
        // track 1 uses index 0.
        for (int i = 1; i <= tracks.get(0); i++) {
            Track track = new Track();
            track.setRating(i);
            track.setTitle("Track " + i);
            track.setAlbum("Unknown CD");
            track.setDurationMillis(disc.getTrackLength(i - 1));

            track.setPath("cd://" + drivePath + "/" + disc.getArtist() + "/" + i);
            myTracks.add(track);
        }

        disc.setTracks(myTracks);
        return disc;
    }

    /**
     * Loads a file into this deck on the chosen main and monitor soundcards and caches its length.
     * It returns false for a null filename or a native failure, and true as soon as the model is
     * off. A native code of -3 means the file does not exist and is logged at info level; any
     * other failure is logged as a warning. In both failure cases the cached length is reset to 0.
     */
    @Override
    public final boolean loadSong(String filename) {
        if (modelOff) {
            return true;
        }
        // A count of -1, set in the constructor, means the soundcards have not been listed yet.
        // Calling getSoundcards fills in the count.
        if (soundcardCount == -1) {
            soundcardCount = getSoundcards().length;
        }
        // Soundcard indexes that are too large fall back to card 0. For example, with 2 cards and
        // mainSoundcard 3, playback goes to card 0.
        if (this.mainSoundcard >= this.soundcardCount) {
            this.mainSoundcard = 0;
        }
        if (this.monitorSoundcard >= this.soundcardCount) {
            this.monitorSoundcard = 0;
        }

        if (filename != null) {
            // The filename is stored before the load is attempted, so it stays set even if the
            // load fails. setPitch and restart depend on it.
            this.filename = filename;
            long retCode = PlayerNative.Load(this.playerId, filename, this.mainSoundcard, this.monitorSoundcard);
            if (retCode == 1l) {
                long loadedLength;
                if (!modelOff) {
                    PlayerNative.GetLength(this.playerId, this.lengthBuffer, 1);
                    loadedLength = this.lengthBuffer.get(0);
                } else {
                    loadedLength = -1l;
                }
                this.length = loadedLength;
                logger.info("Player " + this.playerId + ": File " + filename + " loaded. Length=" + this.length);
                // The beat callback is registered only when the JVM is started with the system
                // property solvato.beatbuttons set to "true". Beats are then passed on through
                // notifyBeat.
                if (System.getProperty("solvato.beatbuttons", "false").equals("true")) {
                    retCode = PlayerNative.addBeatCallbackListener(this);
                    if (retCode != 1l) {
                        logger.warning("Couldnt define beat callback. error-code=" + retCode);
                    }
                }
                return true;
            } else if (retCode == -3l) {
                logger.info("Player " + this.playerId + ": File " + filename
                        + " couldn't be loaded because it doesn't exist -> Error-Code: " + retCode);
                length = 0l;
                return false;
            } else {
                logger.warning("Player " + this.playerId + ": File " + filename + " couldn't be loaded -> Error-Code: "
                        + retCode);
                length = 0l;
                return false;
            }
        }

        return false;
    }

    /**
     * Splits the native comma-separated soundcard list and, as a side effect, updates
     * soundcardCount, which loadSong uses to clamp indexes. While the model is off it returns a
     * single placeholder entry and leaves the count as it is.
     */
    @Override
    public final String[] getSoundcards() {

        String soundcards[] = new String[] { "AutoDetect - No Sound" };

        if (modelOff) {
            return soundcards;
        }
        String soundcardString = PlayerNative.GetSoundcards();
        logger.info("Soundcards " + soundcardString);
        soundcards = soundcardString.split(",");
        soundcardCount = soundcards.length;
        return soundcards;
    }

    /**
     * Starts playback and clears the paused flag only when the native call succeeds. The native
     * status is returned; it is 1 while the model is off.
     */
    @Override
    public final long play() {
        long retCode = 1l;
        if (!modelOff) {
            retCode = PlayerNative.Play(this.playerId, true);
            logger.info("Player " + this.playerId + ": Play. ERROR-CODE=" + retCode);
            if (retCode == 1l) {
                this.paused2 = false;
            }
        }
        return retCode;
    }

    /**
     * Sends a frequency pitch to the engine. It does nothing until the engine is initialized and a
     * file has been loaded.
     */
    @Override
    public final void setPitch(double pitchInPercent) {
        if (modelOff || !PlayerNative.isInitialized() || filename == null) {
            return;
        }
        long errorCode = 0l;
        // The percentage is truncated toward zero before it is scaled by 50. For example, 8.7
        // becomes 8 and then 400, and -3.5 becomes -3 and then -150.
        int pitchValue = (int) pitchInPercent;
        pitchValue *= 50;

        // The requested percentage is stored even if the native call then fails, and increasePitch
        // and decreasePitch step from this stored value.
        this.pitchPercent = pitchInPercent;
        if (isSuccess(errorCode = PlayerNative.SetFrequencyPitch(this.playerId, pitchValue))) {
            logger.finest("Player " + this.playerId + ": pitch to  " + pitchInPercent + "% (" + pitchValue + ")");
        } else {
            logger.warning("Player " + this.playerId + ": Couldn't pitch to " + pitchInPercent + "% (" + pitchValue
                    + ") -> ERROR-CODE: " + errorCode);
        }

    }

    /**
     * Treats exactly 1 as success; every other code, including other positive values, counts as
     * failure.
     */
    private static boolean isSuccess(long retCode) {
        if (retCode == 1l) {
            return true;
        }
        return false;
    }

    /**
     * The volume is stored before the modelOff check, so it is kept even while no native call is
     * made.
     */
    @Override
    public final void setVolume(int volume) {
        this.volume = volume;
        if (modelOff) {
            return;
        }
        long errorCode = PlayerNative.SetVolume(this.playerId, volume);
        logger.fine("Player " + this.playerId + ": volume=" + volume + " ERROR-CODE=" + errorCode);
    }

    /**
     * Releases the native player only once, through cleanupPlayer. That also switches the model
     * off for every deck.
     */
    @Override
    public final void shutdown() {
        if (modelOff) {
            return;
        }
        if (!cleanedUp) {
            cleanupPlayer();
        }
    }

    /**
     * Frees the native player and sets modelOff. From then on every guarded method on every
     * instance returns its neutral value, so this must be the last audio call.
     */
    public static void cleanupPlayer() {
        PlayerNative.cleanupPlayer();
        cleanedUp = true;
        modelOff = true;
    }

    /**
     * Reads the native device description, in which entries are separated by ';', and turns each
     * ';' into a newline so that Properties.load can parse it as key=value lines. It returns null
     * only when the native function cannot be linked; a parse error is logged and the properties
     * read so far are returned.
     */
    public static java.util.Properties getDeviceProperties() {
        try {
            String props = PlayerNative.GD();
            props = props.replaceAll(";", "\n");
            ByteArrayInputStream ba = new ByteArrayInputStream(props.getBytes());
            java.util.Properties devProps = new java.util.Properties();
            try {
                devProps.load(ba);
            } catch (IOException ex) {
                logger.log(java.util.logging.Level.WARNING, "", ex);
            }
            return devProps;
        } catch (UnsatisfiedLinkError ex) {
            logger.log(java.util.logging.Level.WARNING, "", ex);
        }
        return null;
    }

    /**
     * Maps the native edition code to a display name: 1 Basic, 2 Professional, 4 Professional
     * DEMO, 5 Home and 3 Free. Any other code, including the 6 that isStandard checks for, gives
     * "?". Each check makes its own native call, so a single lookup can call native code up to
     * five times.
     */
    public static String getProductName() {
        String productName = "?";
        if (isBasic()) {
            productName = "SolvaTo Basic";
        } else if (isProfessional()) {
            productName = "SolvaTo Professional";
        } else if (isProfessionalDemo()) {
            productName = "SolvaTo Professional DEMO";
        } else if (isHome()) {
            productName = "SolvaTo Home";
        } else if (isFree()) {
            productName = "SolvaTo Free";
        }
        return productName;
    }

    /**
     * Each edition check makes the same native SetJava("1.3") call and compares the returned code
     * with one fixed value. They differ only in that value.
     */
    public static boolean isBasic() {

        if (PlayerNative.SetJava("1.3") == 1l) {
            return true;
        }
        return false;
    }

    public static boolean isProfessional() {

        if (PlayerNative.SetJava("1.3") == 2l) {
            return true;
        }
        return false;
    }

    public static boolean isProfessionalDemo() {

        if (PlayerNative.SetJava("1.3") == 4l) {
            return true;
        }
        return false;
    }

    public static boolean isHome() {

        if (PlayerNative.SetJava("1.3") == 5l) {
            return true;
        }
        return false;
    }

    public static boolean isStandard() {

        if (PlayerNative.SetJava("1.3") == 6l) {
            return true;
        }
        return false;
    }

    public static boolean isFree() {

        if (PlayerNative.SetJava("1.3") == 3l) {
            return true;
        }
        return false;
    }

    /**
     * Sets one master EQ band. While the model is off it returns 1, so a caller sees success;
     * otherwise it returns the native code and logs a warning when that code is not 1.
     */
    public static long setMasterEq(int band, int value, boolean mute) {
        if (modelOff) {
            return 1l;
        }
        long errorCode = 0;

        if ((errorCode = PlayerNative.SetMasterEq(band, value, mute)) != 1l) {
            logger.warning("Couldn't set master gain to " + value + ". error-code=" + errorCode);
        }
        return errorCode;
    }

    /**
     * Sets the master output volume; a native failure is only logged.
     */
    public static void setMasterVolume(int value) {
        if (modelOff) {
            return;
        }
        long errorCode = 0;
        if ((errorCode = PlayerNative.SetMasterVolume(value)) != 1l) {
            logger.warning("Couldn't set master gain to " + value + ". error-code=" + errorCode);
        }
    }

    /**
     * Sets the master gain; a native failure is only logged.
     */
    public static void setMasterGain(int value) {
        if (modelOff) {
            return;
        }
        long errorCode = 0;
        if ((errorCode = PlayerNative.SetMasterGain(value)) != 1l) {
            logger.warning("Couldn't set master gain to " + value + ". error-code=" + errorCode);
        }
    }

    /**
     * Adds one master EQ band for each of the 31 eqFrequencies entries, each with 0.15f as its
     * second value, and sets each new band to 5000, unmuted. Nothing is done unless feature 11 is
     * available; in that case, and while the model is off, the method returns 1.
     */
    public static long initMasterEq() {
        if (modelOff) {
            return 1l;
        }

        long errorCode = 1l;
        long tmpCode = 1;
        if (isFeatureAvailable(11)) {
            if (!modelOff) {
                int bandCount = 0;
                for (int i = 0; i < eqFrequencies.length; i++) {
                    // error codes are accumulated as a product, so any failure keeps the result != 1
                    if ((tmpCode = errorCode * PlayerNative.AddMasterEq(eqFrequencies[i], 0.15f)) != 1l) {
                        logger.warning("Couldn't add master eq. freq=" + eqFrequencies[i] + ". error-code=" + tmpCode);
                    }
                    // Band indexes run from 0 to 30 in the same order as eqFrequencies, so band 0
                    // is the band added for the first entry, 20.
                    if ((errorCode = tmpCode * PlayerNative.SetMasterEq(bandCount, 5000, false)) != 1l) {
                        logger.warning("Couldn't set master eq. band " + bandCount + ". error-code=" + errorCode);
                    }

                    bandCount++;
                }
            }
        }

        return errorCode;
    }

    /**
     * Opens the native ASIO control panel; a failure is only logged.
     */
    public static void openAsioControlPanel() {
        if (modelOff) {
            return;
        }
        long retCode = 0l;
        if ((retCode = PlayerNative.ASIOControlPanel()) != 1l) {
            logger.warning("Error while opening ASIOControlPanel...errorCode=" + retCode);
        }
    }

    /**
     * Finds the silence points of a file below maxDb and writes the start and end into a shared
     * two-slot buffer. That same buffer instance is returned every time, so a caller must read it
     * before the next call overwrites it. On failure both slots hold -1.
     */
    public static synchronized IntBuffer calcSilence(String filename, double maxDb, double endLengthInMillis) {
        if (silenceBuffer == null) {
            silenceBuffer = BufferUtils.createIntBuffer(2);
        }
        if (modelOff) {
            return silenceBuffer;
        }
        logger.info("CalcSilence for " + filename);
        // Both slots are set to -1 before the analysis, so no values from an earlier file remain
        // if the native side writes nothing.
        silenceBuffer.put(0, -1);
        silenceBuffer.put(1, -1);

        long errorCode = 0l;

        if ((errorCode = PlayerNative.CalcSilenceUnicode(filename, silenceBuffer, silenceBuffer.capacity(), (float) maxDb,
                (float) endLengthInMillis)) != 1l) {
        } else {
            logger.fine("SilencePoint start= " + silenceBuffer.get(0) + " end=" + silenceBuffer.get(1));
        }

        // Both slots are set to -1 again after a failure, because the native code may have written
        // part of a result before it failed.
        if (errorCode != 1l) {

            logger.warning("Couldn't calc silence of file " + filename + " ERROR-CODE: " + errorCode);
            silenceBuffer.put(0, -1);
            silenceBuffer.put(1, -1);

        }

        return silenceBuffer;
    }

    /**
     * Prepares the sampler on the given device and returns the native code unchanged.
     */
    public static long setupSampler(int deviceID) {
        long ret = 0l;

        if ((ret = PlayerNative.SetupSampler(deviceID)) != 1l) {
            logger.warning("Error while setting up sampler. Error-Code=" + ret);
        } else {
            logger.info("SetupSampler: deviceID=" + deviceID);
        }

        return ret;
    }

    /**
     * Loads a file into a sampler slot and returns the native code. A code of 1 or -3 is logged as
     * a normal load, -24 is logged at info level as an error, and any other code is logged as a
     * warning.
     */
    public static long loadSample(int slot, String file) {
        long ret = 0l;

        if ((ret = PlayerNative.LoadSampleUnicode(slot, file)) != 1l && ret != -3l) {
            if (ret != -24l && ret != -3l) {
                logger.warning("Error while load sample. slotNr=" + slot + ", file=" + file + ". Error-Code=" + ret);
            } else {
                logger.info("Error while load sample. slotNr=" + slot + ", file=" + file + ". Error-Code=" + ret);
            }
        } else {
            logger.info("slotNr=" + slot + " - file=" + file);
        }

        return ret;
    }

    /**
     * Starts a sampler slot and returns the native code; the loop flag is passed on to the engine
     * as it is.
     */
    public static long playSample(int slot, boolean loop) {
        long ret = 0l;

        if ((ret = PlayerNative.PlaySample(slot, loop)) != 1l) {
            logger.warning("Error while playing sample. slotNr=" + slot + ", pause=" + loop + ". Error-Code=" + ret);
        } else {
            logger.info("slotNr=" + slot + " - pause=" + loop);
        }

        return ret;
    }

    /**
     * Frees a sampler slot. A code of -24 is logged like a success, at info level, and any other
     * code except 1 is logged as a warning.
     */
    public static long unloadSample(int slot) {
        long ret = 0l;
        if ((ret = PlayerNative.UnloadSample(slot)) != 1l && ret != -24l) {
            logger.warning("Error while unloading sample " + slot + ". error-code=" + ret);
        } else {
            logger.info("slotNr=" + slot);
        }

        return ret;
    }

    public static long setSampleVolume(int slot, int volume) {
        long ret = 0l;

        if ((ret = PlayerNative.SetSampleVolume(slot, volume)) != 1l) {
            logger.warning("Error while setting sample volume. slotNr=" + slot + ", volume=" + volume + ". error-code="
                    + ret);
        } else {
            logger.fine("slotNr=" + slot + ", volume=" + volume);
        }

        return ret;
    }

    /**
     * Moves the play position of a sampler slot and returns the native code.
     */
    public static long setSamplePosition(int slot, int position) {
        int pos = position;
        long ret = 0l;

        if ((ret = PlayerNative.SetSamplePosition(slot, pos)) != 1l) {
            logger.warning("Error while setting sample position. error-code=" + ret);
        } else {
            logger.info("slotNr=" + slot + ", position=" + pos);
        }

        return ret;
    }

    /**
     * Switches a slot between looping and one-shot mode. The result is printed to standard output
     * and also logged.
     */
    public static long setSampleLoop(int slot, boolean loop) {
        long ret = 0l;

        ret = PlayerNative.SetSampleMode(slot, loop);

        System.out.println("slotNr=" + slot + " - loop = " + loop + " - retcode = " + ret);

        if (ret != 1l) {
            logger.warning("Error while setting sample mode. error-code=" + ret);
        } else {
            logger.info("slotNr=" + slot + ", loop=" + loop);
        }

        return ret;
    }

    /**
     * Returns the current position of a sample slot, read through a shared one-slot buffer that is
     * created on first use. It returns -1 on a native failure or while the model is off.
     */
    public static float getSamplePosition(int slot) {
        if (modelOff) {
            return -1f;
        }

        if (samplePositionBuffer == null) {
            samplePositionBuffer = BufferUtils.createIntBuffer(1);
        }
        long ret = 0l;
        if ((ret = PlayerNative.GetSamplePosition(slot, samplePositionBuffer, 1)) != 1l) {
            logger.warning("Error while getting sample position. error-code=" + ret);
        } else {

            return samplePositionBuffer.get(0);
        }

        return -1f;
    }

    /**
     * True when the edition code matches Free, Home, Basic, Professional or Professional DEMO. The
     * Standard code 6 is not part of this check.
     */
    public static boolean isLicensed() {
        if (isFree() || isHome() || isBasic() || isProfessional() || isProfessionalDemo()) {
            return true;
        }
        return false;
    }

    /**
     * Passes the filename straight to the native call and returns its result unchanged.
     */
    public static long getDiskNumber(String filename) {
        return PlayerNative.DDN(filename);
    }

    public static long getFileNumber(String filename) {
        return PlayerNative.DFN(filename);
    }

    /**
     * Delegates to AudioDevice.
     */
    public static AudioDevice[] getDevices() {
        return AudioDevice.getDevices();
    }
    /**
     * Checked by increasePitch and decreasePitch. It is set to true here and is not changed
     * anywhere else in this class.
     */
    private boolean pitchEnabled = true;

    /**
     * Receives beat notifications in notifyBeat; it is set through setObserver.
     */
    private Observer observer = null;

    /**
     * The pause state as this class last set it. setPaused updates it even when the native call
     * fails.
     */
    private boolean paused2 = false;

    /**
     * The pitch percentage last requested through setPitch; pitch steps start from this value.
     */
    private double pitchPercent = 100.0;
    /**
     * The length read from the engine after the last successful load, in the units GetLength
     * reports; it is 0 after a failed load.
     */
    private long length;

    private long time = 0l;

    /**
     * Shared result buffers for the static synchronized analysis helpers. Each helper resets and
     * reads its own slot while it holds the class lock.
     */
    private static IntBuffer songLengthBuffer = BufferUtils.createIntBuffer(1);

    private static FloatBuffer replayGainBuffer = BufferUtils.createFloatBuffer(1);

    private static FloatBuffer bpmBuffer = null;

    private static IntBuffer silenceBuffer;

    /**
     * The 31 values that initMasterEq passes to AddMasterEq, one band each, in the order that
     * gives the band indexes 0 to 30.
     */
    private static int[] eqFrequencies = {20, 25, 32, 40, 50, 63, 80, 100, 125, 160, 200, 250, 315, 400, 500, 630,
            800, 1000, 1250, 1600, 2000, 2500, 3150, 4000, 5000, 6300, 8000, 10000, 12500, 16000, 20000};

    private static IntBuffer samplePositionBuffer;

    /**
     * Soundcard indexes for this deck; they start at 1 and may be reset to 0 by loadSong if they
     * are out of range.
     */
    private int mainSoundcard = 1;
    private int monitorSoundcard = 1;

    private String filename;
    private int playerId;
    private int latency = 0;

    /**
     * The last EQ gain set for each band, stored separately from the kill flags so that removing a
     * kill restores it. The default is 5000.
     */
    private int eqHighGain = 5000;
    private int eqMidGain = 5000;
    private int eqLowGain = 5000;

    private SystemPreferences prefs;

    private boolean bypassed = false;

    private boolean frameSearchActive;

    /**
     * Buffers owned by this deck that the native getters fill: levels holds two ints, and the
     * others hold one value each.
     */
    private IntBuffer levels;
    private FloatBuffer bpmValueBuffer;
    private IntBuffer positionBuffer;
    private IntBuffer lengthBuffer;

    /**
     * The position recorded after the last frame search; updateTime uses it as the displayed time.
     */
    private int lastPosition;

    private boolean resonanceEnabled;

    private int resonanceAmount;

    /**
     * The number of soundcards, or -1 until getSoundcards has been called.
     */
    private int soundcardCount;

    public final int getLatency() {
        return this.latency;
    }


    public final void setLatency(int latency) {
        this.latency = latency;
    }

    private boolean filterEnabled;

    private boolean flangerEnabled;

    private boolean highPassEnabled;

    private boolean lowPassEnabled;

    /**
     * Stores the deck number that every native call uses, and creates this deck's own level,
     * length, position and BPM buffers so that decks do not share them. No native call is made
     * here.
     */
    public NativeAudioPlayer(int playerId) {
        super();
        BufferUtils.createIntBuffer(1);
        this.flangerEnabled = false;
        this.filterEnabled = false;
        this.resonanceEnabled = false;
        this.resonanceAmount = 0;
        this.highPassEnabled = false;
        this.lowPassEnabled = false;
        // A count of -1 tells loadSong to list the soundcards first.
        this.soundcardCount = -1;

        this.playerId = playerId;
        logger.info("Creating new player " + playerId);

        levels = BufferUtils.createIntBuffer(2);

        lengthBuffer = BufferUtils.createIntBuffer(1);

        positionBuffer = BufferUtils.createIntBuffer(1);

        bpmValueBuffer = BufferUtils.createFloatBuffer(1);

    }

    @Override
    public final long getTime() {
        return this.time;
    }

    @Override
    public final int getPlayerId() {
        return this.playerId;
    }

    public final void setObserver(Observer obs) {
        this.observer = obs;
    }

    /**
     * Called on beats once loadSong has registered the callback. It prints the deck and passes
     * this player and its id to the observer.
     */
    public final void notifyBeat() {
        System.out.println("Beat detected on channel " + this.playerId);
        this.observer.update(this, this.playerId);
    }

    /**
     * Steps playback backward by 10 in fast mode or by 100 otherwise, starting playback first if
     * it is stopped. It marks frame search as active until clearFrameSearch is called, and records
     * the resulting position for updateTime.
     */
    @Override
    public final void searchBackward(boolean fastForward) {

        if (!this.frameSearchActive) {
            this.frameSearchActive = true;
        }

        int stepSize = 0;

        if (fastForward) {
            stepSize = 10;
        } else {
            stepSize = 100;
        }

        // The search is done on a running stream, so a stopped deck is started first.
        if (!isPlaying()) {
            play();
        }
        long ret = PlayerNative.FrameSearchBackward(this.playerId, stepSize);

        if (ret == 1l) {
            logger.fine("PlayerID=" + this.playerId + ", stepSize=" + stepSize);
        } else {
            logger.warning("Error while doing FrameSearchBackward. playerID=" + this.playerId + ", stepsize=" + stepSize);
        }
        this.lastPosition = (int) getPosition();
    }

    @Override
    public final boolean isFrameSearching() {
        return this.frameSearchActive;
    }

    /**
     * Asks the engine directly every time; the value is not cached.
     */
    @Override
    public final boolean isPlaying() {
        if (!modelOff) {
            return PlayerNative.IsPlaying(this.playerId);
        }
        return false;
    }

    /**
     * Reads the position into this deck's buffer, ignoring the native status. While the model is
     * off it returns -1.
     */
    @Override
    public final long getPosition() {
        if (!modelOff) {

            PlayerNative.GetPosition(this.playerId, positionBuffer, 1);
            return positionBuffer.get(0);
        }
        return -1;
    }

    /**
     * Sets the loop range in milliseconds. No modelOff check is made here.
     */
    @Override
    public final void setLoopPoints(int startMillis, int endMillis) {
        long ret = PlayerNative.SetLoopPoints(this.playerId, startMillis, endMillis);
        if (ret == 1) {
            logger.info("Player " + this.playerId + ": set loop points to " + startMillis + "-" + endMillis);
        } else {
            logger.warning("Player " + this.playerId + ": Couldn't set loop points to " + startMillis + "-" + endMillis
                    + " -> Error-Code=" + ret);
        }
    }

    /**
     * Seeks to a time in milliseconds. The long is cast to int for the native call.
     */
    @Override
    public final void setPosition(long time) {
        if (!modelOff) {
            long ret = PlayerNative.SetPosition(this.playerId, (int) time);
            if (ret == 1) {
                logger.info("Player " + this.playerId + ": set time to " + time + "ms -> " + ret);
            } else {
                logger.warning("Player " + this.playerId + ": Couldn't set time to " + time + "ms -> Error-Code=" + ret);
            }
        }
    }

    /**
     * Works like searchBackward, but moves forward.
     */
    @Override
    public final void searchForward(boolean fastForward) {

        this.frameSearchActive = true;

        int stepSize = 0;

        if (fastForward) {
            stepSize = 10;
        } else {
            stepSize = 100;
        }

        if (!isPlaying()) {
            play();
        }
        long ret = PlayerNative.FrameSearchForward(this.playerId, stepSize);

        if (ret == 1l) {
            logger.fine("PlayerID=" + this.playerId + ", stepSize=" + stepSize);
        } else {
            logger.warning("Error while doing FrameSearchForward. playerID=" + this.playerId + ", stepsize=" + stepSize);
        }
        this.lastPosition = (int) getPosition();
    }

    /**
     * Turning the loop on first sends the loop points. An endFrame of 0 stands for the whole track
     * and is replaced by the loaded length before the points are sent. Turning it off only
     * switches the loop state.
     */
    @Override
    public final void setLoop(boolean active, boolean fullTrack) {
        if (active) {
            if (this.endFrame == 0) {
                this.endFrame = getLength();
            }
            setLoopPoints((int) this.startFrame, (int) this.endFrame);

        }

        long ret = PlayerNative.SetLoop(this.playerId, active, false);
        String onOff = "on";

        if (!active) {
            onOff = "off";
        }
        if (ret == 1) {
            logger.info("Player " + this.playerId + ": Loop switched " + onOff + ".");
        } else {
            logger.warning("Player " + this.playerId + ": Couldn't switch loop " + onOff + " -> ERROR_CODE=" + ret);
        }
    }

    /**
     * Returns the cached length from the last load, not a value fetched from the engine again; it
     * returns 0 while the model is off.
     */
    @Override
    public final long getLength() {
        if (!modelOff) {
            return this.length;
        }

        return 0;
    }

    @Override
    public final void clearFrameSearch() {
        this.frameSearchActive = false;
    }

    @Override
    public final String getFilename() {
        return this.filename;
    }

    /**
     * The native call fills the two-slot level buffer, and the same buffer instance is returned,
     * so its contents change on the next call.
     */
    @Override
    public final IntBuffer getLevels() {

        if (!modelOff) {
            PlayerNative.GetLevels(this.playerId, levels, 2);
        }
        return this.levels;
    }

    @Override
    public final double getPitch() {
        if (modelOff) {
            return 0;
        }
        return this.pitchPercent;
    }

    /**
     * Gives the position as a percentage of the loaded length. For example, 30000 of 120000 gives
     * 25.0. It returns 0 when no length is known and -1 while the model is off.
     */
    @Override
    public final float getPositionPercent() {
        float position = -1;
        if (!modelOff) {
            PlayerNative.GetPosition(this.playerId, positionBuffer, 1);
            if (getLength() > 0) {
                position = (positionBuffer.get(0) * 100.0f / getLength());
            } else {
                position = 0;
            }
            return position;
        }
        return -1;
    }

    public static String getVersionString() {
        String version = "";
        if (modelOff) {
            version = "Model off";
        } else {
            version = "PN " + PlayerNative.GetVersion();
        }
        return version;
    }

    /**
     * A kill sets the high band to 0 without touching the stored gain. Removing the kill applies
     * the stored gain again through setHighEq.
     */
    @Override
    public final void setHighKill(boolean shouldKill) {
        if (modelOff) {
            return;
        }
        this.highKilled = shouldKill;

        if (shouldKill) {
            setEqHigh(0);
        } else {
            setHighEq(this.eqHighGain);
        }
    }

    private void setEqHigh(int gain) {
        PlayerNative.SetEqHigh(this.playerId, gain);
    }

    /**
     * Always stores the gain, but applies it only while the band is not killed. For example,
     * setHighEq(3000) during a kill is held back and then applied when setHighKill(false) is
     * called.
     */
    @Override
    public final void setHighEq(int gain) {
        if (!modelOff) {
            this.eqHighGain = gain;
            if (!this.highKilled) {
                setEqHigh(this.eqHighGain);
            }
        }
    }

    /**
     * Works like setHighKill, but for the low band.
     */
    @Override
    public final void setLowKill(boolean shouldKill) {
        if (modelOff) {
            return;
        }
        this.lowKilled = shouldKill;

        if (shouldKill) {
            setEqLow(0);
        } else {
            setLowEq(this.eqLowGain);

        }
    }

    private void setEqLow(int gain) {
        PlayerNative.SetEqLow(this.playerId, gain);
    }

    /**
     * Works like setHighEq: the gain is stored and is only sent while the low band is not killed.
     */
    @Override
    public final void setLowEq(int gain) {
        if (!modelOff) {
            this.eqLowGain = gain;
            if (!this.lowKilled) {
                setEqLow(gain);
            }
        }
    }

    /**
     * Works like setHighKill, but for the mid band.
     */
    @Override
    public final void setMidKill(boolean shouldKill) {
        if (modelOff) {
            return;
        }
        this.midKilled = shouldKill;

        if (shouldKill) {
            setEqMid(0);
        } else {
            setMidEq(this.eqMidGain);
        }
    }

    private void setEqMid(int gain) {
        PlayerNative.SetEqMid(this.playerId, gain);
    }

    /**
     * Works like setHighEq, but for the mid band.
     */
    @Override
    public final void setMidEq(int gain) {
        if (!modelOff) {
            this.eqMidGain = gain;
            if (!this.midKilled) {
                setEqMid(gain);
            }
        }
    }

    /**
     * Loads by absolute path, so a relative file is resolved against the working directory.
     */
    @Override
    public final boolean loadFile(File file) {
        return loadSong(file.getAbsolutePath());
    }

    @Override
    public final void setMute(boolean isMute) {
        long ret = 1l;
        if (!modelOff) {
            if ((ret = PlayerNative.SetMute(this.playerId, isMute)) != 1l) {
                logger.warning("Error while muting player " + this.playerId + " - ERROR-CODE:" + ret);
            }
        }
    }

    @Override
    public final void setMuteMonitor(boolean isMute) {
        if (modelOff) {
            return;
        }
        long retCode = PlayerNative.SetMuteMonitor(this.playerId, isMute);

        if (retCode == 1) {
            logger.info("Player " + this.playerId + ": muteMonitor: " + isMute + " -> = " + retCode);
        }
    }

    /**
     * Flips the stored pause state through setPaused.
     */
    @Override
    public final void togglePause() {
        if (!modelOff) {
            setPaused(!this.paused2);
        }
    }

    @Override
    public final boolean isPaused() {
        return this.paused2;
    }

    /**
     * Pausing and resuming both use the native Play call, with running set to !pausing. The stored
     * state is updated even when the call fails, so it follows the request, not the engine.
     */
    @Override
    public final void setPaused(boolean pausing) {
        if (!modelOff) {
            long result = 0l;
            if ((result = PlayerNative.Play(this.playerId, !pausing)) != 1l) {
                logger.warning("Error whiling pausing(" + pausing + ") player " + this.playerId + ". Error-Code="
                        + result);
            } else {
                logger.info("Player " + this.playerId + ": Pause = " + pausing + " -> " + result);
            }
            this.paused2 = pausing;
        }
    }

    /**
     * Steps down from the stored percentage. It does nothing while the model is off or pitch is
     * disabled.
     */
    @Override
    public final void decreasePitch(double pitchStepPercent) {
        if (modelOff || !pitchEnabled) {
            return;
        }
        setPitch(this.pitchPercent - pitchStepPercent);

    }

    /**
     * Steps up from the stored percentage, with the same guards as decreasePitch.
     */
    @Override
    public final void increasePitch(double pitchStep2) {
        if (modelOff || !pitchEnabled) {
            return;
        }

        setPitch(this.pitchPercent + pitchStep2);

    }

    @Override
    public final void setReverse(boolean isReverse) {
        long retCode = 1l;
        if (!modelOff) {
            retCode = PlayerNative.SetReverse(this.playerId, isReverse);
            logger.info("Player " + this.playerId + ": Play reverse " + isReverse + " -> " + retCode);

        }
    }

    /**
     * Reloads the current file and puts the deck back where it was: the position and play state
     * are captured, the deck is stopped and reloaded, it seeks to the saved position, and playback
     * resumes only if it was running.
     */
    @Override
    public final void restart() {
        long actualTime = getPosition();

        boolean isPlaying = isPlaying();

        stop();
        logger.info("Player " + this.playerId + ": Actual Time = " + actualTime);
        loadSong(this.filename);
        setPosition(actualTime);
        if (isPlaying) {
            play();
        }

    }

    @Override
    public final void stop() {
        long retCode = 1;
        if (!modelOff) {
            retCode = PlayerNative.Stop(this.playerId);
            logger.info("Player " + this.playerId + ": stop. ERROR-CODE=" + retCode);
        }
    }

    /**
     * Sets this deck's native buffer size; it is called from preferenceChange.
     */
    private void setBufferSize(int bufferSize) {
        long ret = 1l;
        if (!modelOff) {
            if ((ret = PlayerNative.SetBufferSize(this.playerId, bufferSize)) != 1l) {
                logger.warning("Error while setting buffer size to " + bufferSize + "(player=" + this.playerId + ")");
            }
        }
    }

    /**
     * Sends the compressor settings as one text command. For example, deck 2 with enabled set to
     * true becomes "SetCompressor(2,true,...)", followed by the six floats in their Java string
     * form and in parameter order.
     */
    @Override
    public final void setCompressor(boolean enabled, float threshold, float ratio, float attack, float release, float gain,
            float knee) {
        if (!modelOff) {
            StringBuffer ret = new StringBuffer();

            ret.append("SetCompressor(");
            ret.append(this.playerId);
            ret.append(",");
            ret.append(enabled);
            ret.append(",");
            ret.append(threshold);
            ret.append(",");
            ret.append(ratio);
            ret.append(",");
            ret.append(attack);
            ret.append(",");
            ret.append(release);
            ret.append(",");
            ret.append(gain);
            ret.append(",");
            ret.append(knee);
            ret.append(")");

            PlayerNative.Command(ret.toString());

        }
    }

    @Override
    public final void updateTime() {
        setTimeDisplay(this.lastPosition);
    }

    /**
     * Stores the time that getTime returns.
     */
    @Override
    public final void setTimeDisplay(long time) {
        this.time = time;

        long longTime = time;
        String.format(" %02d:%02d:%02d", longTime / 1000 / 60, longTime / 1000 % 60, longTime / 10 % 100);
    }

    /**
     * Sends the resonance amount to the engine; the native status is only logged.
     */
    private void setResonance(int amount) {
        if (modelOff) {
            return;
        }

        long ret = PlayerNative.SetResonance(this.playerId, amount);

        logger.fine("setResonance=" + amount + ". ERROR-CODE:" + ret);
    }

    /**
     * Disabling switches off both the high pass and the low pass and returns. Enabling switches
     * both on and then applies the cutoff.
     */
    @Override
    public final void setFilter(boolean enabled, int filterCutoff) {

        this.filterEnabled = enabled;
        if (!this.filterEnabled) {
            enableHighPass(false);
            enableLowPass(false);
            return;
        }
        enableHighPass(true);
        enableLowPass(true);
        setFilterCutoff(filterCutoff);
    }

    private long enableHighPass(boolean enable) {
        long ret = 1l;
        if ((ret = PlayerNative.EnableHighPass(this.playerId, enable)) != 1l) {
            logger.warning("Couldn't enable high pass! error-code=" + ret);
        } else {
            this.highPassEnabled = enable;
        }

        return ret;
    }

    private long enableLowPass(boolean enable) {
        long ret = 1l;
        if ((ret = PlayerNative.EnableLowPass(this.playerId, enable)) != 1l) {
            logger.warning("Couldn't enable low pass! error-code=" + ret);
        } else {
            this.lowPassEnabled = enable;
        }

        return ret;
    }

    /**
     * Maps one cutoff control onto two filters: the value is divided by 50 into a step where 100
     * means neutral, steps below 100 move the low pass, and steps above 100 move the high pass. It
     * does nothing while the model is off or the filter is disabled.
     */
    @Override
    public final void setFilterCutoff(int filterCutoff) {
        if (modelOff) {
            return;
        }

        if (!this.filterEnabled) {
            return;
        }
        // Without resonance enabled, both filters are reset to zero resonance before each cutoff
        // change.
        if (!this.resonanceEnabled) {
            setResonance(0);
            setHighPassResonance(0);
        }

        // Integer division means that, for example, 5000 through 5049 all give step 100, the
        // neutral point, which switches both filters off.
        int cutoffStep = filterCutoff / 50;

        if (cutoffStep == 100) {
            enableHighPass(false);
            enableLowPass(false);
        } else {
            if (this.highPassEnabled && this.lowPassEnabled) {
                // below 100 the low pass is moved, above 100 the high pass
                if (cutoffStep < 100) {
                    // The low-pass cutoff is the square of the step. For example, 2500 gives step
                    // 50, which gives 2500, and step 99 gives 9801.
                    int cutoff = (int) (Math.pow(cutoffStep, 2));
                    PlayerNative.SetCutOff(this.playerId, cutoff);
                } else {
                    // Mirrors the step around 100 and squares the distance. For example, 7500
                    // gives step 150, which mirrors to 50, then (50-100)^2 * 0.5 = 1250; 9999
                    // gives step 199, which gives 4900.
                    cutoffStep = 200 - cutoffStep;
                    double tmpCutOff3 = Math.pow(cutoffStep - 100, 2);
                    tmpCutOff3 *= 0.5;
                    int cutoff3 = (int) tmpCutOff3;

                    PlayerNative.SetHighPassCutOff(this.playerId, cutoff3);
                }

            } else {
                // After the neutral point both filters are off, so the next cutoff switches them
                // back on.
                if (!this.highPassEnabled) {
                    enableHighPass(true);
                }

                if (!this.lowPassEnabled) {
                    enableLowPass(true);
                }

                // The method calls itself again only when both filters are now confirmed on, so a
                // failed enable cannot cause endless recursion.
                if (this.highPassEnabled && this.lowPassEnabled) {
                    setFilterCutoff(filterCutoff);
                }
            }

        }
    }

    private void setHighPassResonance(int amount) {
        if (modelOff) {
            return;
        }
        long ret = PlayerNative.SetHighPassResonance(this.playerId, amount);

        logger.fine("setHighPassResonance=" + amount + ". ERROR-CODE:" + ret);
    }

    /**
     * Builds a "SetEcho(...)" text command from the deck id, the enabled flag, the four values and
     * the tempo-sync flag, in that order, and sends it.
     */
    @Override
    public final void setEcho(boolean enabled, double value1, double value2, double value3, double value4,
            boolean tempoSynced) {
        if (modelOff) {
            return;
        }
        StringBuffer ret = new StringBuffer();

        ret.append("SetEcho(");
        ret.append(this.playerId);
        ret.append(",");
        ret.append(enabled);
        ret.append(",");
        ret.append(value1);
        ret.append(",");
        ret.append(value2);
        ret.append(",");
        ret.append(value3);
        ret.append(",");
        ret.append(value4);
        ret.append(",");
        ret.append(tempoSynced);
        ret.append(")");

        PlayerNative.Command(ret.toString());
    }

    /**
     * Stores the enabled flag that setFlangerValue reads, then sends the value.
     */
    @Override
    public final void setFlanger(boolean enabled, int realValue1) {
        this.flangerEnabled = enabled;
        setFlangerValue(realValue1);
    }

    /**
     * Sends the flanger setting. The enabled flag comes from the stored field, so setFlanger must
     * be called to switch it on or off.
     */
    @Override
    public final void setFlangerValue(final int realValue1) {
        if (modelOff) {
            return;
        }
        boolean enable = this.flangerEnabled;
        int flangerSen = realValue1;
        if (!modelOff) {
            // The value is scaled down by 10000 and passed as the second float, after the fixed
            // 1.0f. For example, 5000 becomes 0.5.
            float value1 = flangerSen / 10000f;
            float value2 = 1.0f;
            float value3 = 0.91f;
            float value4 = 0.44f;
            long ret = PlayerNative.SetFlanger(this.playerId, enable, value2, value1, value3, value4);

            logger.fine("flanger-value =" + flangerSen + ". ERROR-CODE:" + ret);
        }
    }

    /**
     * Sets the deck gain and logs whether the native call succeeded.
     */
    @Override
    public final void setGain(int gain) {
        if (!modelOff) {
            long retCode = PlayerNative.SetGain(this.playerId, gain);

            if (retCode == 1) {
                logger.info("Player " + this.playerId + ": set gain =" + gain + " -> " + retCode);
            } else {
                logger.warning("Player " + this.playerId + ": Couldn't set gain =" + gain + " -> Error-Code=" + retCode);
            }
        }
    }

    /**
     * Sets the deck pan; nothing is done while the model is off.
     */
    @Override
    public final void setPan(int value) {
        if (modelOff) {
            return;
        }
        long retCode = PlayerNative.SetPan(this.playerId, value);

        if (retCode == 1) {
            logger.info("Player " + this.playerId + ": set pan =" + value);
        } else {
            logger.warning("Player " + this.playerId + ": Couldn't set pan =" + value + " -> Error-Code=" + retCode);
        }

    }

    /**
     * Converts a percentage into a shift factor in two pieces that meet at 100. From 100 upward
     * the factor is percent / 100, so 150 gives 1.5. Below 100 the factor is percent / 200 + 0.5,
     * so 50 gives 0.75 and 0 gives 0.5.
     */
    @Override
    public final void setPitchShift(double pitchShiftInPercent) {
        if (modelOff) {
            return;
        }

        System.out.println("pitchShiftInPercent = " + pitchShiftInPercent);

        float pitchShiftValue = 0;
        if (pitchShiftInPercent >= 100.0) {
            pitchShiftValue = ((float) pitchShiftInPercent) / 100f;
        } else {
            pitchShiftValue = (float) (pitchShiftInPercent / 2.0 / 100.0) + 0.5f;
        }

        System.out.println("pitchShiftValue = " + pitchShiftValue);

        long errorCode = 0l;
        if (isSuccess(errorCode = PlayerNative.SetPitchShifter(this.playerId, pitchShiftValue))) {
            logger.finest("Player " + this.playerId + ": shift pitch to  " + pitchShiftInPercent + "% ("
                    + pitchShiftValue + ")");
        } else {
            logger.warning("Player " + this.playerId + ": Couldn't shift pitch to " + pitchShiftInPercent + "% ("
                    + pitchShiftValue + ") -> ERROR-CODE: " + errorCode);
        }

    }

    /**
     * Enabling sends the given amount. Disabling sets only the low-pass resonance to 0; the
     * high-pass resonance is reset on the next cutoff change.
     */
    @Override
    public final void setResonanceEnabled(boolean enabled, int value1) {
        this.resonanceEnabled = enabled;
        if (enabled) {
            setResonanceAmount(value1);
        } else {
            setResonance(0);
        }
    }

    /**
     * The amount is stored even while resonance is disabled, but it is sent only when resonance is
     * enabled. The step is value / 50, and the amount sent is step squared times 0.25. For
     * example, 1000 gives step 20, and 400 * 0.25 gives 100, which is applied to both filters.
     */
    @Override
    public final void setResonanceAmount(int value1) {
        if (modelOff) {
            return;
        }

        this.resonanceAmount = value1;
        if (!this.resonanceEnabled) {
            return;
        }

        value1 /= 50;
        double tmpresonance = Math.pow(value1, 2) * 0.25;
        int amount = (int) tmpresonance;

        setResonance(amount);
        setHighPassResonance(amount);
    }

    /**
     * Converts a percentage into a stretch value for the engine. A native code of -17 is not
     * treated as an error.
     */
    @Override
    public final void setTimeStretch(double stretchInPercent) {
        if (modelOff) {
            return;
        }
        long errorCode = 1l;
        // The cast applies to stretchInPercent before the multiplication, so the percentage is
        // truncated first. For example, 8.9 becomes 8, and 10000 - 400 gives 9600.
        int stretchValue = 10000 - (int) stretchInPercent * 50;
        if ((errorCode = PlayerNative.SetTimeStretcher(this.playerId, stretchValue)) != 1l
                && errorCode != -17l) {
            logger.warning("Error while setting time stretching...error-code=" + errorCode);

        }
    }

    /**
     * Releases the loaded file in the engine and returns the native code; while the model is off
     * it returns 1. The stored filename and length are left unchanged.
     */
    @Override
    public final long unload() {
        long retCode = 1l;
        if (modelOff) {
            return 1;
        }
        if ((retCode = PlayerNative.Unload(this.playerId)) != 1l) {
            logger.info("Couldn't unload song " + this.filename + " => error-code: " + retCode);
        } else {

            logger.info("Unload track " + this.filename);
        }

        return retCode;
    }

    /**
     * Passes the raw bytes of both strings to the native check and returns its code as an int. It
     * returns -9 when the native function cannot be linked.
     */
    public static int checkKey(String macAdress, String key) {
        int retCode = 0;
        try {
            retCode = (int) PlayerNative.SKF(macAdress.getBytes(), key.getBytes());
        } catch (UnsatisfiedLinkError uleer) {
            return -9;
        }

        return retCode;
    }

    /**
     * Sets up the engine once. If the native side already reports that it is initialized, the
     * method returns 1 without doing anything. Otherwise the three buffer sizes from the
     * preferences are set first, then the sound system is chosen, then the engine is started, and
     * the native code is returned.
     */
    public static long initAudioEngine() {
        if (modelOff) {
            return 1l;
        }

        long retCode = 1l;
        if (!PlayerNative.isInitialized()) {
            long bufferSizeResult = 0l;

            // The buffer sizes are set before initAudioEngine. A failure here is only logged, and
            // the engine is still started.
            if ((bufferSizeResult = PlayerNative.SetBufferSizes(SystemPreferences.getInstance()
                    .getAudioStreamBufferSize(), SystemPreferences.getInstance().getAudioDSPBufferSize(),
                    SystemPreferences.getInstance().getAudioDSPBufferCount())) == 1l) {
                logger.info("Setting buffer sizes to: "
                        + SystemPreferences.getInstance().getAudioStreamBufferSize() + ","
                        + SystemPreferences.getInstance().getAudioDSPBufferSize() + ","
                        + SystemPreferences.getInstance().getAudioDSPBufferCount());
            } else {
                logger.warning("Couldn't set buffer sizes. error-code=" + bufferSizeResult + ". values="
                        + SystemPreferences.getInstance().getAudioStreamBufferSize() + ","
                        + SystemPreferences.getInstance().getAudioDSPBufferSize() + ","
                        + SystemPreferences.getInstance().getAudioDSPBufferCount());
            }

            int soundSystem = SystemPreferences.getInstance().getAudioSoundSystem();
            // Without feature 18, sound system 1 is used and also written back to the preferences,
            // so later starts begin with 1.
            if (!isFeatureAvailable(18)) {
                soundSystem = 1;
                SystemPreferences.getInstance().setAudioSoundSystem(1);
            }

            retCode = PlayerNative.initAudioEngine(soundSystem);
            if (retCode == 1l) {
                logger.info("AudioEngine successfully initialized");
                logger.info("Soundcards=" + PlayerNative.GetSoundcards());
            } else {
                logger.warning("AudioEngine couldn't be initialized. error-code=" + retCode);
            }

        }
        return retCode;
    }

    /**
     * Asks the native side whether a numbered feature is present. A missing native function counts
     * as "not available".
     */
    public static boolean isFeatureAvailable(int featureID) {
        try {
            return PlayerNative.ISFA(featureID);
        } catch (UnsatisfiedLinkError uleer) {
            return false;
        }
    }

    /**
     * Sets the monitor volume of this deck; the native status is only logged.
     */
    @Override
    public final void setVolumeMonitor(int volume) {
        if (!modelOff) {
            long ret = PlayerNative.SetVolumeMonitor(this.playerId, volume);
            logger.fine("Player " + this.playerId + ": SetVolumeMonitor=" + volume + ". ERROR-CODE=" + ret);
        }
    }

    /**
     * Reads the deck's tempo from the engine and adds 10 to any positive value. For example, a raw
     * 62 gives 72, and a raw 180 gives 190, which is halved to 95 when no BPM range is set. It
     * returns -1 while the model is off.
     */
    @Override
    public final double getBpm() {

        if (!modelOff) {
            PlayerNative.GetBPM(this.playerId, bpmValueBuffer, 1);
            double bpm = bpmValueBuffer.get(0);
            if (bpm > 0) {
                bpm += 10.0;
            }
            // without a BPM range, fold the value into 70..165 by halving or doubling
            if (bpm != 0d && tempo == 0) {
                while (bpm > 165.0) {
                    bpm /= 2.0;
                }

                while (bpm < 70.0) {
                    bpm *= 2.0;
                }
            }
            return bpm;
        }
        return -1;
    }

    /**
     * Only the field is changed. The new card takes effect at the next loadSong, which is where
     * the card is passed to the engine.
     */
    @Override
    public final void setMainSoundcard(int soundcardNr) {
        this.mainSoundcard = soundcardNr;
    }

    @Override
    public final void setMonitorSoundcard(int soundcardNr) {
        this.monitorSoundcard = soundcardNr;
    }

    /**
     * Converts a percentage of the cached length into milliseconds before seeking. For example,
     * 12.5% of 200000 gives 25000.
     */
    @Override
    public final void setPositionPercent(float positionInPercent) {
        if (modelOff) {
            return;
        }
        long length = getLength();

        int timeInMillis = (int) (length * positionInPercent / 100.0);
        setPosition((long) timeInMillis);
    }
}
