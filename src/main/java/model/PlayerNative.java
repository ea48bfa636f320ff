/*
 * Static bridge to the native audio library. Loading the class runs the static block, which picks
 * a library by CPU and operating-system architecture codes before any native method can be called.
 * If linking fails, it sets Player.modelOff, shows an unsupported-architecture prompt and quits
 * the splash window. Engine start-up is guarded by the initialized flag, and a map from player id
 * to NativeAudioPlayer routes beats reported through BeatCallback to the right player. Most
 * members are native declarations; a few Java wrappers send String paths to the Unicode variants
 * or build command strings.
 */
package model;

import com.bley.java.lang.SystemProperties_HC;
import com.l2fprod.common.util.OS;
import com.solvato.main.view.DemoDialog;
import com.solvato.main.view.MainWindow;
import com.solvato.main.view.SplashWindow;
import com.solvato.main.view.StartupPopup;
import com.solvato.main.view.TrialDialog;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JProgressBar;

import solvato.AppOptionPane;
import solvato.NativeAudioPlayer;
import solvato.Player;
import solvato.WidgetFactory;

/**
 * Access native part of player
 */
public class PlayerNative {

    private static Logger logger = Logger.getLogger(PlayerNative.class.getName());
    /**
     * Set only when a native init call returns 1; both init methods skip their native call once it
     * is true.
     */
    private static boolean initialized = false;
    /**
     * Maps a player id to its NativeAudioPlayer in a raw HashMap. It stays null until the first
     * addBeatCallbackListener call creates it.
     */
    private static HashMap beatCallbacks = null;

    static {
        try {
            Boolean.valueOf(System.getProperty("solvato.pn.debug", "false")).booleanValue();

        } catch (Exception ise) {
            logger.log(Level.WARNING, "", ise);
        }

        try {
            // Architecture code 0 loads PlayerNative, except on Mac OS X with OS architecture code
            // 1, which loads PlayerNativeIntel; code 1 loads PlayerNative64. Any other code loads
            // no library and raises no error, so the class still initializes.
            int processor = SystemProperties_HC.getCPUArchitecture();

            if (processor == 0) {
                if (OS.isMacOSX()) {
                    
                    int osarch = SystemProperties_HC.getOSArchitecture();
                    if (osarch == 1) {
                        System.loadLibrary("PlayerNativeIntel");
                        
                    } else {
                        System.loadLibrary("PlayerNative");
                    }
                    
                } else {
                    System.loadLibrary("PlayerNative");
                }
                
            } else if (processor == 1) {
                System.loadLibrary("PlayerNative64");
                logger.info("PlayerNative64 lib loaded.");
            }

        } catch (UnsatisfiedLinkError ex) {
            logger.log(Level.WARNING, "Couldn't load native library! Switch off backend (MODEL_OFF=true)",
                    ex);

            // The backend is flagged off before the prompt. The prompt's parent is the first frame
            // returned by JFrame.getFrames(), and the splash window is quit after the prompt call.
            Player.modelOff = true;
            WidgetFactory widgetFactory;
            String title = (widgetFactory = WidgetFactory.getInstance()).createMessageNew(
                    "errors/jdialog[@id='unsupported_architecture']/title");
            String message = widgetFactory.createMessageNew(
                    "errors/jdialog[@id='unsupported_architecture']/message");
            AppOptionPane.showPrompt(JFrame.getFrames()[0], message, title);
            SplashWindow.getInstance().quit();
        }
    }

    /**
     * define a callback for a beat
     * @param na the NativeAudioPlayer
     * @return the result of the native DefineBeatCallback
     */
    public static long addBeatCallbackListener(NativeAudioPlayer na) {

        // Capacity 2 is only the starting size; the map grows as more players register.
        if (beatCallbacks == null) {
            beatCallbacks = new HashMap(2);
        }

        // avoid duplicates
        if (!beatCallbacks.containsValue(na)) {
            try {
                beatCallbacks.put(na.getPlayerId(), na);
            } catch (Exception ex) {
                logger.log(Level.WARNING, "", ex);
            }
        }

        // The native callback is defined on every call, even when the player was already in the
        // map, and the native result is returned unchanged.
        return defineBeatCallback(na.getPlayerId());
    }

    /**
     * Removes the player from the beat callbacks.
     * @param na the NativeAudioPlayer
     * @return 1 if removed or nothing registered, -5 otherwise
     */
    public static long removeBeatCallbackListener(final NativeAudioPlayer na) {

        if (beatCallbacks == null) {
            // nothing to do
            return 1;
        }

        // Removal is by id, so it drops whichever player is stored under that id.
        if (beatCallbacks.remove(na.getPlayerId()) != null) {
            return 1;
        } else {
            return -5;
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
    
    /**
     * Its name matches the string that defineBeatCallback passes to DefineBeatCallback. It looks
     * up the player by id, forwards the beat through notifyBeat and returns 1.
     */
    public static int BeatCallback(int player) {
        ((NativeAudioPlayer) beatCallbacks.get(player)).notifyBeat();
        
        return 1;
    }

    public static long initAudioEngine(int softbuffer) {

        // For example, InitPlayer2 returning 1 sets initialized, and every later call returns 1
        // without native work. Any other result is returned and leaves the flag false, so the next
        // call tries again.
        if (!initialized) {
            logger.info("Init AudioEngine...");
            long result = InitPlayer2(softbuffer);
            if (result == 1) {
                initialized = true;
            }
            return result;
        }

        return 1;
    }

    public static boolean initPlayerOld() {
        long returnMsg;

        // Debug mode is switched off on every call, including when the library is already
        // initialized and true comes back without calling InitPlayer.
        SetDebug(false);

        returnMsg = 0;

        if (!initialized) {

            // A failure code is logged and the flag stays false, so a later call retries
            // InitPlayer.
            returnMsg = InitPlayer();

            if (returnMsg == 1) {
                logger.config("PlayerNative Library initialized.");
                initialized = true;

            } else {
                logger.warning("PlayerNative Library couldn't be initialized. ERROR-CODE=" + returnMsg);
                initialized = false;
            }
        }
        return initialized;
    }

    /**
     * Static synchronized, so callers lock PlayerNative.class and command strings reach the native
     * side one at a time.
     */
    public static synchronized native String Command(String command);

    public static void cleanupPlayer() {
        // Native cleanup runs before the log line. initialized is not reset, so initAudioEngine
        // will not call InitPlayer2 again afterwards.
        CleanupPlayer();
        logger.info("CleanUp Player...");
    }
    private static native long InitPlayer();

    public static native long InitPlayer2(int softbuffer);

    public static native long InitPlayer3(int softbuffer, int memdumpflags);
    private static native long CleanupPlayer();

    private static native long CalcSongLength(byte[] _filename, IntBuffer buffer, int mode);
    private static native long CalcSongLengthUnicode(String _filename, IntBuffer buffer, int mode);

    /**
     * Public String entry point that delegates to CalcSongLengthUnicode; the byte-array overload
     * stays private.
     */
    public static long CalcSongLength(String filename, IntBuffer length, int bufferSolve) {
        return CalcSongLengthUnicode(filename, length, bufferSolve);
    }
    public static native long CalcReplayGain(byte[] filename, FloatBuffer gain, int bufferSolve, JProgressBar jpb);

    public static native long CalcReplayGainUnicode(String filename, FloatBuffer gain, int bufferSolve,
            JProgressBar jpb, IntBuffer sdb);

    public static native long CalcBPM(byte[] filename, FloatBuffer bpm, int loop, JProgressBar jpb);

    public static native long CalcBPMUnicode(String filename, FloatBuffer bpm, int loop, JProgressBar jpb,
            IntBuffer sdb, int startpoint);

    public static native long CalcSilence(byte[] filename, IntBuffer pos, int mode, float threshold);

    public static native long CalcSilenceUnicode(String filename, IntBuffer pos, int mode, float threshold, float seconds);

    public static native String[] getCDTracks(String drive, boolean verbose);

    public static native long CalcSongLengthRaw(int player, IntBuffer _filesize, int mode);

    public static native long CalcWaveForm(int player, ShortBuffer waveform, int timeframe);

    public static native long GetLength(int player, IntBuffer result, int mode);

    public static native long GetLevels(int player, IntBuffer result, int mode);

    public static native long GetBPM(int player, FloatBuffer result, int mode);

    public static native long GetPosition(int player, IntBuffer position, int mode);

    public static native long SetPosition(int player, int position);

    public static native long SetGain(int player, int gain);

    public static native long SetPan(int player, int pan);

    public static native long SetFrequencyPitch(int player, int hz);

    /**
     * Routes String paths to LoadUnicode, passing sdb and jpb unchanged.
     */
    public static long Load(int player, String filePath, int sdb, int jpb) {
        return LoadUnicode(player, filePath, sdb, jpb);
    }

    private static native long Load(int player, byte[] filePath, int sdb, int jpb);

    public static native long SetLoopPoints(int player, long start, long end);

    public static native long SetLoop(int player, boolean start, boolean loop);

    /**
     * Private so that callers register through addBeatCallbackListener, which keeps the id map in
     * step.
     */
    private static native long DefineBeatCallback(int player, String callback);

    public static native long GetCDInfo(byte[] drive, IntBuffer TOC, int tocflags, ByteBuffer CDA, int cdflags, ByteBuffer cddb, int cddbflags);

    public static native long SetPitchShifter(int player, float val);

    public static native String GetVersion();

    public static native long SetMute(int player, boolean mute);

    public static native long SetMuteMonitor(int player, boolean mute);

    public static native long SetVolume(int player, int volume);

    public static native long FrameSearchForward(int player, int fs);

    public static native long FrameSearchBackward(int player, int fs);

    public static native long Play(int player, boolean start);

    public static native long Stop(int player);

    public static native boolean IsPlaying(int player);

    public static native long SetEqHigh(int player, int hi);

    public static native long SetEqMid(int player, int med);

    public static native long SetEqLow(int player, int low);

    public static native long SetVolumeMonitor(int player, int volume);

    public static native long SetReverse(int player, boolean reverse);

    public static native long GetVolume(int player, IntBuffer position, int mode);

    public static native long SetDebug(boolean debugMode);

    /**
     * Instance wrapper around the static Command, for callers that hold a PlayerNative object.
     */
    public String command(String command) {
        return Command(command);
    }

    private static long defineBeatCallback(int player) {

        // The callback is named as a string, so it has to keep matching the static BeatCallback
        // method's name.
        return DefineBeatCallback(player, "BeatCallback");
    }

    public static native String GetSupportedFiles();

    public static native long SetCutOff(int player, int frequency);

    public static native long SetResonance(int player, int res);

    public static native long SetFrameSearchLength(int player, int frames);

    public static native long GetVolumeMonitor(int _player, IntBuffer position, int mode);

    public static native long SetMasterVolume(int value);

    public static native long SetMasterGain(int value);

    public static native long SetBufferSize(int _player, int value);

    public static native String GD();

    public static native boolean ISFA(int val);

    public static native long SKF(byte[] param, byte[] val);

    public static native long SKF(byte[] val);

    public static native long SetFlanger(int player, boolean down, float flang, float freq, float delay, float duty);

    public static native long SetMasterEq(int player, int val, boolean short1);

    public static native long AddMasterEq(float f1, float f2);

    public static native long SetBufferSizes(int player, int low, int high);

    public static native long SetTimeStretcher(int player, int value);

    public static native boolean IsLooping(int player);

    public static native long SetMasterNormalize(boolean true1, float f1, float f2, float f3);

    public static native long ASIOControlPanel();

    /**
     * The sound card list is the native reply to the fixed command string GetSoundcards().
     */
    public static String GetSoundcards() {
        return Command("GetSoundcards()");
    }

    public static native long EnableLowPass(int player, boolean lp);

    public static native long EnableHighPass(int player, boolean hp);

    public static native long SetHighPassCutOff(int player, int frequency);

    public static native long SetHighPassResonance(int player, int res);

    public static native long Unload(int player);

    // Sampler Stuff
    public static native long SetupSampler(int player);

    public static native long LoadSample(int player, byte[] filePath);

    public static native long LoadSampleUnicode(int player, String _filename);

    public static native long PlaySample(int player, boolean loop);

    public static native long UnloadSample(int player);

    public static native long SetSampleVolume(int player, int vol);

    public static native long SetSampleMode(int player, boolean loop);

    public static native long SetSamplePosition(int player, int jump);

    public static native long GetSamplePosition(int player, IntBuffer position, int mode);

    public static native int SetEcho(int player, boolean enable, double delay, double volume, double echoVolume, double echoPortion);

    public static native long SetMemDumpDirectory(byte[] dir);

    /**
     * Target of the public Load(String) wrapper.
     */
    public static native long LoadUnicode(int player, String filePath, int sdb, int jpb);

    public static native long DFN(String _file);

    public static native long DDN(String _directory);

    /**
     * Callback from the native library; shows the startup popup as closable.
     *
     * @param reason
     * @return always 1
     */
    public static int rgjkh454dsg(int reason) {
        StartupPopup.getInstance().showClosable();
        return 1;
    }

    /**
     * Callback from the native library; shows the trial dialog for reason 1,
     * the demo dialog otherwise.
     *
     * @param reason
     * @return always 1
     */
    public static int fgj4i94p05(int reason) {
        // Any reason other than 1, including 0 or a negative value, shows the demo dialog; both
        // dialogs use the main window as parent.
        if (reason == 1) {
            TrialDialog.getInstance(MainWindow.getInstance()).setVisible(true);
        } else {
            DemoDialog.getInstance(MainWindow.getInstance()).display(true);
        }
        return 1;
    }

    public static native long SetJava(String version);

    public static native String GetTone(int frequency);

    public static native long MixDownsetup(int broadcastEncoding, int mixdownEncoding);

    public static native String MixDownqueryFormats();

    public static native long MixDownopenFile(String file);

    public static native long MixDownsetGain(float left, float right);

    public static native long MixDownstart();

    public static native long MixDownpause();

    public static native long MixDownclose();

    public static native long AGCenable(int player, boolean value);

    public static native long AGCsetOutputLevel(int player, float level);

    public static native long AGCsetAttackDelay(int player, int attack, int delay);

    public static native long SetPitch(int player, float value);

    public static native long SKK(byte[] schluessel, byte[] aenderung);

    public static native String getReg(int hk, String schluessel, String wert);

    public static native String getRegSubKey(int hk, String schluessel, int index);
}
