/*
 * File chooser filter that accepts directories and any path ending in ukm, described as *.ukm.
 */
package solvato;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class UkmFileFilter
        extends FileFilter
        implements ExtensionFileFilter
 {
    @Override
    public final boolean accept(File f)
    {
        // The test is case sensitive and checks no dot before the suffix.
        return (f.getAbsolutePath().endsWith("ukm") || f.isDirectory());
    }

    @Override
    public final String getDescription()
    {
        return "*.ukm";
    }

	@Override
	public String getExtension()
	{
		return "ukm";
	}
}
