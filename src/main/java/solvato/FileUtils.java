/*
 * Static file helpers. They read a lowercase file extension, turn a classpath resource into a
 * URL-decoded file path, list audio files in a folder with or without its subfolders, and build a
 * list of drive entries for the current platform. Resource lookups decode as UTF-8 and log an
 * encoding failure instead of throwing. A resource that is not found yields null.
 */
package solvato;

import com.bley.java.io.FileOperations_HC;
import com.l2fprod.common.util.OS;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.filechooser.FileSystemView;

public class FileUtils {
    //~ Static variables / initializers ///////////////////////////////////////

    private static Logger log = Logger.getLogger(FileUtils.class.getName());

    //~ Methods ///////////////////////////////////////////////////////////////

    public static String getExtension(File file) {
        // A null file gives an empty string, while getExtension(String) gives null when there is
        // no extension, so callers can see two different "no extension" values.
        if (file != null) {
            return (getExtension(file.getName()));
        }

        return "";
    }

    public static String getExtension(String filename) {
        String ext = null;
        int i;

        // The dot must not be the first or the last character. "track.MP3" has i=5 and length 9,
        // so the result is "mp3". ".hidden" (i=0), "name." (dot last) and "noext" (i=-1) all
        // return null.
        if (((i = filename.lastIndexOf('.')) > 0) &&
                (i < (filename.length() - 1))) {
            ext = filename.substring(i + 1).toLowerCase();
        }

        return ext;
    }

    public static File getResourceFile(String resourcePath) {
        File newFile = null;

        try {
            URL fileURL;

            if ((fileURL = FileUtils.class.getResource(resourcePath)) != null) {
                // getFile returns the URL path with percent escapes, such as %20 for a space, and
                // decoding turns it back into a path that File can use.
                String decodedPath = URLDecoder.decode(fileURL.getFile(),
                        "UTF-8");

                newFile = new File(decodedPath);
            }
        } catch (UnsupportedEncodingException ex) {
            log.log(Level.WARNING, "", ex);
        }

        return newFile;
    }

    public static String getResourcePath(String resourcePath) {
        try {
            URL fileURL;

            if ((fileURL = FileUtils.class.getResource(resourcePath)) != null) {
                return (URLDecoder.decode(fileURL.getFile(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ex) {
            log.log(Level.WARNING, "", ex);
        }

        return null;
    }

    public static ArrayList listFiles2(File parentDir, boolean includeSubdirs) {
        ArrayList retval = null;
        File[] files;
        ArrayList fileList = null;
        AudioFileFilter fileFilter;

        fileFilter = new AudioFileFilter(true, true);
        // parentDir is replaced by whatever resolveWindowsShortcutFiles returns before either
        // listing branch runs.
        parentDir = FileOperations_HC.resolveWindowsShortcutFiles(parentDir);

        if (includeSubdirs) {
            fileList = FileOperations_HC.getDirFilesRecursive(parentDir,
                    fileFilter, false);
            retval = fileList;
        } else {
            files = parentDir.listFiles(fileFilter);
            // File.listFiles returns null when the path is not a directory or cannot be read.
            // Swapping in an empty array makes this branch return an empty list rather than null.
            if (files == null) {
                files = new File[0];
            }
            fileList = new ArrayList(files.length);

            for (File file : files) {
                fileList.add(file);
            }

            retval = fileList;
        }

        return (retval);
    }

    public static Vector getRootDirectories() {
        File[] rootCandidates;
        File[] drives;
        Vector roots = new Vector(2);

        // On Windows, a root from File.listRoots becomes a CdDrive entry only when FileSystemView
        // reports it as a drive, it is not a floppy, and canWrite is false. For example, a
        // writable root is skipped.
        if (OS.isWindows()) {
            rootCandidates = File.listRoots();
            drives = rootCandidates;

            for (File test : drives) {
                boolean isDrive = FileSystemView.getFileSystemView().isDrive(
                        test);
                String path = test.getAbsolutePath();
                String name = test.getName();
                boolean busy = test.canWrite();

                if (isDrive && !FileSystemView.getFileSystemView().isFloppyDrive(test) &&
                        !busy) {
                    roots.add(new CdDrive(test.getAbsolutePath(), ""));
                }
            }
        } else {
            // On other systems, every entry directly under /mnt/ is added without any drive,
            // floppy or write check. If /mnt/ is missing or unreadable, the result is an empty
            // Vector.
            File devDir = new File("/mnt/");
            rootCandidates = devDir.listFiles();

            if (rootCandidates == null) {
                rootCandidates = new File[0];
            }

            for (File test : rootCandidates) {
                boolean isDrive = FileSystemView.getFileSystemView().isDrive(
                        test);
                String path = test.getAbsolutePath();
                String name = test.getName();
                boolean busy = test.canWrite();
                roots.add(new CdDrive(test.getAbsolutePath(), ""));
            }
        }

        return roots;
    }

}
