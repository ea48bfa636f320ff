/*
 * File chooser filter that shows directories and files whose absolute path ends in "ufa".
 */
package solvato;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class UfaFileFilter
    extends FileFilter
        implements ExtensionFileFilter
{

    @Override
    public final boolean accept(File f) {
        // The match is on the path's last letters and is case sensitive, so "x.UFA" is rejected.
        if (!f.getAbsolutePath().endsWith("ufa") && !f.isDirectory()) {
            return false;
        }
        return true;
    }

    @Override
    public final String getDescription() {
        return "*.ufa";
    }

    public final String getExtension() {
        return "ufa";
    }

}
