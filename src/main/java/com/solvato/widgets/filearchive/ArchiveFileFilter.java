/*
 * Accepts only absolute paths that exist, are regular files rather than directories, and whose
 * name does not end with "lck"; all other paths are rejected.
 */
package com.solvato.widgets.filearchive;

import java.io.File;
import java.io.FileFilter;

final class ArchiveFileFilter  implements FileFilter
{
	ArchiveFileFilter(FileArchiveManager archive )
	{
	
	}
	
	@Override
	public boolean accept(File pathname) 
	{
		boolean ok = false;
		
		if( pathname.isFile() && !pathname.isDirectory() && pathname.isAbsolute() && pathname.exists() &&
				!pathname.getName().endsWith("lck"))
		{
			ok = true;
		}
		
		return ok;
	}
}
