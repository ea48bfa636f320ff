/*
 * File chooser filter that accepts directories and files whose absolute path ends in the letters
 * uky, so users can browse folders while picking a licence key.
 */
package solvato;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class LicenceKeyFileFilter extends FileFilter implements ExtensionFileFilter
{
	public final boolean accept(File file)
	{
		if (file.getAbsolutePath().endsWith("uky") || file.isDirectory())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public final String getExtension()
	{
		return "uky";
	}

	public final String getDescription()
	{
		return "*.uky (MixStation licence key)";
	}
}
