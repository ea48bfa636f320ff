package solvato;

import java.io.File;
import java.nio.IntBuffer;
import java.util.Observable;
import java.util.Vector;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeListener;

/**
 * Abstract class defining common methods which every audio player should have.
 */
public abstract class Player extends Observable implements PreferenceChangeListener {
    /**
     * Defines, if the native model is switched off.
     */
    public static boolean modelOff = false;

    /**
     * The static logger.
     */
    protected static Logger logger = Logger.getLogger(Player.class.getName());

    /**
     * Defines, if the high band is killed.
     */
    protected boolean highKilled;

    /**
     * Defines, if the low band is killed.
     */
    protected boolean lowKilled;

    /**
     * Defines, if the mid band is killed.
     */
    protected boolean midKilled;

    /**
     * Defines the start frame for setting loop mode. Set to 0 as default.
     */
    protected long startFrame;

    /**
     * Defines the end frame for setting loop mode. Set to 0 as default.
     */
    protected long endFrame;

    /**
     * Tempo value, 0 by default.
     */
    protected int tempo;

    /**
     * Loop frames and tempo start at 0, and no band is killed.
     */
    protected Player() {
        highKilled = false;
        lowKilled = false;
        midKilled = false;
        startFrame = 0;
        endFrame = 0;
        tempo = 0;
    }

    @Override
    public String toString() {
        // The text depends on the id supplied by the subclass.
        return "Player " + getPlayerId();
    }

    public abstract void setMute(boolean isMute);

    public abstract void setLoop(boolean active, boolean fullTrack);

    public abstract void stop();

    public abstract long play();

    public abstract CddbDisc getCdInfo(String drivePath);

    public abstract void setPitchShift(double pitchShiftInPercent);

    public abstract void setVolume(int volume);

    public abstract void setGain(int gain);

    public abstract void setLoopPoints(int startMillis, int endMillis);

    public abstract void setLowEq(int gain);

    public abstract void setMidEq(int gain);

    public abstract void setHighEq(int gain);

    public abstract double getPitch();

    public abstract long getPosition();

    public abstract String getFilename();

    public abstract long getLength();

    public abstract IntBuffer getLevels();

    public abstract float getPositionPercent();

    public abstract int getPlayerId();

    public abstract double getBpm();

    public abstract String[] getSoundcards();

    public abstract void setPositionPercent(float positionInPercent);

    public abstract void setMainSoundcard(int soundcardNr);

    public abstract void setMonitorSoundcard(int soundcardNr);

    public abstract void setVolumeMonitor(int volume);

    public abstract void setPan(int value);

    public abstract void setFilterCutoff(int filterCutoff);

    public abstract void setFlangerValue(int realValue1);

    public abstract void setResonanceAmount(int value1);

    public abstract void setTimeDisplay(long time);

    public abstract void setPitch(double pitchInPercent);

    public abstract void decreasePitch(double pitchStepPercent);

    public abstract void increasePitch(double pitchStep);

    public abstract void setPosition(long time);

    public abstract void setTimeStretch(double stretchInPercent);

    public abstract long getTime();

    public abstract void togglePause();

    public abstract long unload();

    public abstract boolean isFrameSearching();

    public abstract boolean isPlaying();

    public abstract boolean isPaused();

    public abstract void restart();

    public abstract void shutdown();

    public abstract void searchBackward(boolean fastForward);

    public abstract void searchForward(boolean fastForward);

    public abstract void setReverse(boolean enable);

    /**
     * Cue point of the loaded song in milliseconds.
     */
    protected long cuePosition;

    /**
     * Volume last set on the player.
     */
    protected int volume;

    /**
     * Returns the stored field, which reflects a volume change only if the subclass writes volume.
     */
    public final int getVolume() {
        return volume;
    }

    public final long getCuePosition() {
        return cuePosition;
    }

    /**
     * Only stores the value here. Nothing is passed on to the player.
     */
    public final void setCuePosition(long position) {
        cuePosition = position;
    }

    public static Vector getCdDrives() {
        return FileUtils.getRootDirectories();
    }

    public final long getStartFrame() {
        return startFrame;
    }

    /**
     * Sets the start frame of a loop.
     *
     * @param i The start frame to set.
     */
    public final void setStartFrame(final long i) {
        // Setting either end resends both current loop points. Both are narrowed to int, so they
        // must fit in int range.
        startFrame = i;
        setLoopPoints((int) startFrame, (int) endFrame);
    }

    public final long getEndFrame() {
        return endFrame;
    }

    /**
     * Sets the end frame of a loop.
     *
     * @param i The end frame to set.
     */
    public final void setEndFrame(final long i) {
        // The start point is resent unchanged together with the new end point.
        endFrame = i;
        setLoopPoints((int) startFrame, (int) endFrame);
    }

    public abstract void clearFrameSearch();

    public abstract void setCompressor(boolean enabled, float threshold, float ratio, float attack,
            float release, float gain, float knee);

    public abstract void updateTime();

    public abstract void setHighKill(boolean shouldKill);

    public abstract void setLowKill(boolean shouldKill);

    public abstract void setMidKill(boolean shouldKill);

    public abstract boolean loadSong(String filename);

    public abstract boolean loadFile(File file);

    public abstract void setMuteMonitor(boolean isMute);

    public abstract void setPaused(boolean pausing);

    public abstract void initPreferences();

    public abstract void setEcho(boolean enabled, double value1, double value2, double value3, double value4,
            boolean tempoSynced);

    public abstract void setFilter(boolean enabled, int filterCutoff);

    public abstract void setFlanger(boolean enabled, int realValue1);

    public abstract void setResonanceEnabled(boolean enabled, int value1);
}
