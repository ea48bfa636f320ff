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
     * Defines, if player is currently enabled.
     */
    public static boolean enabled = false;

    /**
     * The static logger.
     */
    protected static Logger logger = Logger.getLogger(Player.class.getName());

    /**
     * Defines, if player is currently paused.
     */
    protected boolean paused;

    /**
     * Defines, if player is currently stopped.
     */
    protected boolean stopped;

    /**
     * Defines, if player should continously loop playback.
     */
    protected boolean looping;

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

    protected Player() {
        paused = false;
        stopped = false;
        looping = false;
        startFrame = 0;
        endFrame = 0;
        tempo = 0;
    }

    @Override
    public String toString() {
        return "Player " + getPlayerNumber();
    }

    public abstract void setMuted(boolean enable);

    public abstract void setLooping(boolean enable);

    public abstract void stop();

    public abstract void play();

    public abstract CddbDisc lookupDisc(String path);

    public abstract void setSync(boolean enable, boolean useSi);

    public abstract void setVolume(double db);

    public abstract void setGain(double db);

    public abstract void setLoopFrames(int start, int end);

    public abstract void setBassGain(double db);

    public abstract void setMidGain(double db);

    public abstract void setTrebleGain(double db);

    public abstract double getPitch();

    public abstract long getPosition();

    public abstract String getTrackName();

    public abstract long getLength();

    public abstract IntBuffer getWaveformBuffer();

    public abstract double getSpeed();

    public abstract int getPlayerNumber();

    public abstract float getBpm();

    public abstract String[] getSupportedFormats();

    public abstract void setBpm(float beatsPerMinute);

    public abstract void setCuePosition(int position);

    public abstract void setLoopStartPosition(int position);

    public abstract void setLoopEndPosition(int position);

    public abstract void setJogMode(int jogMode);

    public abstract void setScratchPosition(int position);

    public abstract void setSearchPosition(int position);

    public abstract void setMarkerPosition(int position);

    public abstract void setFadePosition(int position);

    public abstract void setPlayPosition(int position);

    public abstract void setHotCuePosition(int position);

    public abstract void setSamplePosition(int position);

    public abstract void setPosition(int position);

    public abstract void seek(long position);

    public abstract long getElapsedTime();

    public abstract void pause();

    public abstract long getRemainingTime();

    public abstract boolean isLoaded();

    public abstract boolean isPlaying();

    public abstract boolean isPaused();

    public abstract void resume();

    public abstract void reset();

    public abstract void setScratching(boolean enable);

    public abstract void setPitchLock(boolean enable);

    public abstract void setReverse(boolean enable);

    public static Vector getDevices() {
        return AudioDeviceList.getDevices();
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
        startFrame = i;
        setLoopFrames((int) startFrame, (int) endFrame);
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
        endFrame = i;
        setLoopFrames((int) startFrame, (int) endFrame);
    }

    public abstract void rewind();

    public abstract void setRewindParameters(boolean rewindPositionSwitch, float rewindPositionMax,
            float rewindPositionMin, float rewindResetPosition,
            float rewindHoldSteps, float rewindClickStep,
            float rewindAutoReleaseSteps);

    public abstract void release();

    public abstract void setBackmatching(boolean backmatching);

    public abstract void setPitchOffForTempo(boolean pitchOffForTempo);

    public abstract void setPitchOffForPhasing(boolean pitchOffForPhasing);

    public abstract boolean openTrack(String trackPath);

    public abstract boolean openFile(File file);

    public abstract void setKeepPlaying(boolean keepPlaying);

    public abstract void setDuration(long dur);

    public abstract long getDuration();

    public abstract void setBeatMatchParameters(boolean heed, double steps, double stepLimit,
            double batm, double bwdth, boolean durationdelta);

    public abstract void setForwardSteps(boolean heed, int steps);

    public abstract void setBackwardSteps(boolean heed, int steps);

    public abstract void setHoldSteps(boolean heed, int steps);
}
