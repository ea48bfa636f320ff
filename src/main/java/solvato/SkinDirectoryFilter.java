package solvato;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the skin files (jar archives) of the skin directory.
 */
final class SkinDirectoryFilter implements FilenameFilter {

    SkinDirectoryFilter(SkinSelectionPanel panel) {
    }

    public final boolean accept(File dir, String name) {
        // Case-insensitive, so "Skin.JAR" matches; directories with a jar name are left out.
        return name.toLowerCase().endsWith(".jar") && new File(dir, name).isFile();
    }
}
