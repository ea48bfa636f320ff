// Replacement of the maker's unavailable com.bley library class FileOperations_HC, written from its callers.
package com.bley.java.io;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * File helpers.
 */
public final class FileOperations_HC {

    private static Logger logger = Logger.getLogger(FileOperations_HC.class.getName());

    private FileOperations_HC() {
    }

    /**
     * Copies from to to (replacing it); false when that fails.
     */
    public static boolean copyFile(File from, File to) {
        try {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            logger.log(Level.WARNING, "could not copy " + from + " to " + to, e);
            return false;
        }
    }

    /**
     * Returns the files below dir (all sub directories) that filter accepts; the accepted
     * directories too when includeDirectories is true.
     */
    public static ArrayList getDirFilesRecursive(File dir, FileFilter filter, boolean includeDirectories) {
        ArrayList result = new ArrayList();
        File[] files = dir.listFiles();
        if (files == null) {
            return result;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                if (includeDirectories && filter.accept(files[i])) {
                    result.add(files[i]);
                }
                result.addAll(getDirFilesRecursive(files[i], filter, includeDirectories));
            } else if (filter.accept(files[i])) {
                result.add(files[i]);
            }
        }
        return result;
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it; "" when it is null or unreadable.
     */
    public static String readTextFromInputStream(InputStream in) {
        if (in == null) {
            logger.warning("no stream to read");
            return "";
        }
        try {
            String text = new String(in.readAllBytes(), "UTF-8");
            in.close();
            return text;
        } catch (IOException e) {
            logger.log(Level.WARNING, "could not read stream", e);
            return "";
        }
    }

    /**
     * Returns file itself: Windows shortcut (.lnk) files are not followed here.
     */
    public static File resolveWindowsShortcutFiles(File file) {
        return file;
    }
}
