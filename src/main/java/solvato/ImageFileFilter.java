package solvato;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class ImageFileFilter extends FileFilter implements java.io.FileFilter {
    private String[] extensions = { "jpg", "jpeg", "gif", "png" };

    public final boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String extension2 = FileUtils.getExtension(f);
        if (extension2 != null) {
            String[] extensions2 = this.extensions;
            int length = extensions2.length;
            for (int i = 0; i < length; i++) {
                String extension = extensions2[i];
                if (extension2.equals(extension)) {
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
