package com.solvato.util;

import com.solvato.preferences.SystemPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Hands the program's hidden strings on as they stand (decrypt, decode and encrypt return
 * their argument unchanged) and names the key, licence and token files in the user directory.
 */
public final class StringCipher {

    private static Logger logger = Logger.getLogger(StringCipher.class.getName());

    /**
     * Created lazily under the class lock taken by getInstance.
     */
    private static StringCipher instance;

    public static synchronized StringCipher getInstance() {
        if (instance == null) {
            instance = new StringCipher();
        }
        return instance;
    }

    /** Creates the instance. */
    public static void init() {
        getInstance();
    }

    /** Returns the string unchanged: hidden strings stay hidden. */
    public String decrypt(String s) {
        return s;
    }

    /** Returns the string unchanged: hidden strings stay hidden. */
    public String decode(String s) {
        return s;
    }

    /** Returns the string unchanged. */
    public String encrypt(String s) {
        return s;
    }

    /** Reads a plain XML properties stream into the properties. */
    public void loadProperties(Properties properties, InputStream in) throws Exception {
        properties.loadFromXML(in);
    }

    /** The user's licence key file (~/.solvato/solvato.uky). */
    public File getKeyFile() {
        return SystemPreferences.getInstance().getCurrentUserKey();
    }

    /**
     * Names the file whether or not it exists.
     */
    public static String getKeyPath() {
        return getInstance().getKeyFile().getAbsolutePath();
    }

    /** The installed licence is the user's key file. */
    public File getLicenceFile() {
        return getKeyFile();
    }

    public String getLicenceFilePath() {
        return getKeyPath();
    }

    /** The directory the key and licence files are installed to. */
    public String getInstallDir() {
        return SystemPreferences.getUMUserDirectory();
    }

    public static File getWorkingDirectory() {
        return new File(getInstance().getInstallDir());
    }

    /**
     * Reads the first line of the key token file (~/.solvato/keytoken) and, if remove is set,
     * deletes the file so that the token acts once. Returns null if there is no token.
     */
    public String readKeyToken(boolean remove) {
        File file = new File(getWorkingDirectory(), "keytoken");
        if (!file.exists()) {
            return null;
        }
        // readLine gives null for an empty file, so an empty file counts as no token.
        String token = null;
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
                token = reader.readLine();
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // A read error is logged and treated as no token. The file is still deleted below when
            // remove is set.
            logger.log(Level.WARNING, "", e);
        }
        // Deletion is tried even after a failed read. A failed delete is only logged, so the same
        // token can be read again on the next call.
        if (remove && !file.delete()) {
            logger.warning("could not delete " + file);
        }
        // Surrounding whitespace is dropped, so a blank first line gives an empty token, not null.
        return token == null ? null : token.trim();
    }

    /**
     * The version is not checked here: a manipulated version is reported by the audio engine
     * itself (initAudioEngine returns -10).
     */
    public static boolean isVersionManipulated() {
        return false;
    }

    /** Makes sure the working directory exists. */
    public static void prepareEnvironment() {
        File dir = getWorkingDirectory();
        // The caller is not told when the directory cannot be made; only a warning is logged.
        if (!dir.exists() && !dir.mkdirs()) {
            logger.warning("could not create " + dir);
        }
    }

    /** Nothing to prepare: the key file is named anew on each call. */
    public static void prepareKeyStore() {
    }

    /** Nothing to prepare: the licence file is named anew on each call. */
    public static void prepareActivation() {
    }

    /** Nothing to reload: the key and licence files are named anew on each call. */
    public static void reloadSettings() {
    }
}
