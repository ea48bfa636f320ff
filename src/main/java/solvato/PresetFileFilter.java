/*
 * File chooser filter for preset files: shows directories so the user can navigate, plus any file
 * whose path ends in ups.
 */
package solvato;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class PresetFileFilter extends FileFilter implements
		ExtensionFileFilter {

	public final boolean accept(File f) {
		if (f.getAbsolutePath().endsWith("ups") || f.isDirectory()) {
			return true;
		}
		return false;
	}

	public final String getDescription() {
		return "*.ups (SolvaTo Preset)";
	}

	public final String getExtension() {
		return "ups";
	}
}
