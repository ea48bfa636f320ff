package solvato;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Implements both the Swing and the java.io FileFilter, so one instance can serve a file chooser
 * and File.listFiles.
 */
public final class AudioFileFilter extends FileFilter implements java.io.FileFilter {
	private String[]	extensions;
	private String		description;
	private boolean		acceptDirectories;
	private boolean		includeM3u;

	// --------------------------------- METHODS ---------------------------

	public AudioFileFilter(boolean acceptDirectories, boolean includeM3u) {
		this.acceptDirectories = acceptDirectories;
		this.includeM3u = includeM3u;
		extensions = ModelManager.getInstance().getPlayerNames();
		description = buildDescription();
	}

	private String buildDescription() {
		String s = "";
		for (int i = 0; i < extensions.length; ++i) {
			// Example: extensions {"mp3", "wav"} give "*.mp3; *.wav"; an empty array gives an
			// empty description.
			s = s.concat("*.").concat(extensions[i]);
			if ((i + 1) < extensions.length) s = s.concat("; ");
		}// end for i
		return s;
	}

	public final String getDescription() {
		return description;
	}

	public final boolean accept(File file) {
		// Directories are only accepted if enabled, the system volume folder
		// never
		if (file.isDirectory()) { return (acceptDirectories && !file.getName().equals(
																						"System Volume Information")); }
		String extension = FileUtils.getExtension(file);// get file extension
		if (extension != null) // check if it's one of the allowed filters
		for (int i = 0; i < extensions.length; ++i) {
			// The match is case-sensitive.
			if (extension.equals(extensions[i])) {
				// The m3u check ignores case, so "M3U" is refused too when includeM3u is false.
				if (!includeM3u && extension.toLowerCase().equals("m3u")) return false;
				return true;// Sobald eine passende Endung gefunden wurde,
							// soll true zurückgegeben werden
			}
		}// end for i
		return false;// keine angezeigt
	}

}
