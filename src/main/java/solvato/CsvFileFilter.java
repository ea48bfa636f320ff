/*
 * Lets a file chooser show only files whose extension, as returned by FileUtils.getExtension,
 * equals "csv", while directories pass according to acceptDirectories.
 */
package solvato;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class CsvFileFilter extends FileFilter implements ExtensionFileFilter {
    
    private String[] extensions;
    private String description;
   
    private boolean acceptDirectories;
    private static final String CSV_EXT = "csv";

    public CsvFileFilter(boolean acceptDirectories) {
        this.extensions = new String[] { CSV_EXT };        
        this.acceptDirectories = true;
        this.description = buildDescription();
    }

    private String buildDescription() {
        String buffer = "";
        for (int i = 0; i < this.extensions.length; i++) {
            buffer = buffer.concat("*.").concat(this.extensions[i]);
            if (i + 1 < this.extensions.length) {
                buffer = buffer.concat("; ");
            }
        }
        // The chooser shows this fixed text as the filter's description.
        return "*.csv (comma separated text file)";
    }

    public final String getExtension() {
        return CSV_EXT;
    }

    public final String getDescription() {
        return this.description;
    }

    public final boolean accept(File file) {
        // Checked first, so a directory named "x.csv" is still decided by acceptDirectories.
        if (file.isDirectory()) {
            return this.acceptDirectories;
        }
        String s;
        // A null extension rejects the file; String.equals is case sensitive, so "csv" matches
        // only in the case that getExtension returns.
        if ((s = FileUtils.getExtension(file)) != null) {
            for (int i = 0; i < this.extensions.length; i++) {
                if (s.equals(this.extensions[i])) {
                    return true;
                }
            }
        }
        return false;
    }
}
