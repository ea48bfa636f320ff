/*
 * Single shared factory for the audio model. The constructor reads system properties to pick the
 * player class and the model-off switch. createPlayer builds players by reflection through an int
 * constructor, numbers them from 1 and keeps them in a list. disposeAll shuts down those players
 * and clears the recorders' buffers. The static helpers pass straight through to
 * NativeAudioPlayer.
 */
package solvato;

import java.lang.reflect.Constructor;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JProgressBar;

/**
 * Creates the audio model using the factory pattern (GOF).
 */
public class ModelManager {
    private static ModelManager instance;
    private ArrayList players;
	/**
	 * Holds the default name at class load; the constructor replaces it with the value of the
	 * solvato.model.player.impl property.
	 */
	private static String playerClassName = NativeAudioPlayer.class.getName();
	private ArrayList recorders;
    private static Logger log = Logger.getLogger(ModelManager.class.getName());
    private Class playerClass;
    private FaderBase mixer;

	/**
     * Returns the single instance, creating it on first use.
     */
    public static synchronized ModelManager getInstance() {
		if (instance==null) {
			instance = new ModelManager();
		}
		return instance;
	}

	public static String getPlayerName() {
		return NativeAudioPlayer.getVersionString();
	}

    private ModelManager() {
        this.players = new ArrayList();
        this.recorders = new ArrayList();
		// When solvato.model.off is "true" the static Player.modelOff flag is set; any other value
		// leaves the flag untouched.
		boolean useSimulator = Boolean.parseBoolean(System.getProperty("solvato.model.off", "false"));
		if (useSimulator) {
			Player.modelOff=true;
		}
		playerClassName = System.getProperty("solvato.model.player.impl", NativeAudioPlayer.class.getName());
		String recorderName = System.getProperty("solvato.model.recorder.impl", RecorderImpl.class.getName());
		try {
			this.playerClass = Class.forName(playerClassName);
		} catch (ClassNotFoundException e) {
			// On a missing class playerClass stays null, so createPlayer's reflective call throws
			// and every player falls back to NativeAudioPlayer.
			log.log(Level.WARNING, "", e);
		}
    }

    public final ArrayList getPlayers() {
        return this.players;
    }

    /**
     * Players and recorders stay in their lists afterwards; only their shutdown and clearBuffer
     * calls are made.
     */
    public final void disposeAll() {
        Iterator iter = this.players.iterator();
        while (iter.hasNext()) {
            final Player player = (Player) iter.next();
            player.shutdown();
        }
        iter = this.recorders.iterator();
		while (iter.hasNext()) {
			final IntBufferSource reco = (IntBufferSource) iter.next();
            reco.clearBuffer();
		}
    }

    /**
     * Factory Method.
     * @return New player instance.
     */
    public final Player createPlayer() {
		Player player = null;
		try {
			// The configured class needs a public constructor taking one int. The argument is the
			// list size plus 1, so the first player gets 1 and the second gets 2.
			Constructor constructor = this.playerClass.getConstructor(new Class[] { int.class });
			player = (Player) constructor.newInstance(new Object[] { new Integer(this.players.size() + 1) });
		} catch (Exception e) {
		    log.log(Level.WARNING, "Couldn't create instance of " + playerClassName + ". Set MODEL_OFF=true and use PlayerFmod4.", e);
            // Any failure during reflection, including a null playerClass or a constructor
            // exception, ends up here with the same numbering.
            player = new NativeAudioPlayer(this.players.size() + 1);
		}
		if ( player != null ) {
			player.initPreferences();
			this.players.add(player);
		}
		return player;
    }
    
    /**
     * The mixer is created on the first call and the same instance is returned on every later
     * call. getMixer returns null until this has run once.
     */
    public final FaderBase getOrCreateMixer(Player leftPlayer, Player rightPlayer) {
        if (this.mixer == null) {
            this.mixer = new TovController(null);
        }
        return this.mixer;
    }

    public final FaderBase getMixer() {
        return this.mixer;
    }

    
    public static String[] getPlayerNames() {
        return NativeAudioPlayer.getSupportedFiles();
    }

    public static Vector getDeviceList() {
        return NativeAudioPlayer.getCdDrives();
    }

    public static long getFileDuration(String filepath) {
        return NativeAudioPlayer.getSongLength(filepath);
    }

    public static float analyzeFile(String filePath, JProgressBar progress, IntBuffer values) {
        return NativeAudioPlayer.calcReplayGain(filePath, progress, values);
    }
}
