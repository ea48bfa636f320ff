/*
 * Accepts directories and files whose extension, as returned by FileUtils.getExtension, exactly
 * equals jpg, jpeg, gif or png. It serves both the Swing file chooser and java.io file listing. A
 * file with no extension is rejected.
 */
package solvato;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class ImageFileFilter extends FileFilter implements java.io.FileFilter {
    private String[] extensions = { "jpg", "jpeg", "gif", "png" };

    public final boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String fileExtension = FileUtils.getExtension(f);
        if (fileExtension != null) {
            int length = this.extensions.length;
            for (int i = 0; i < length; i++) {
                String extension = this.extensions[i];
                if (fileExtension.equals(extension)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final String getDescription() {
        return "*.jpg, *.jpeg, *.png, *.gif";
    }
}
