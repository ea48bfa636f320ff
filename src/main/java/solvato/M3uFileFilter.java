/*
 * File chooser filter for M3U playlists with a fixed description; PlaylistFileChooser uses its
 * getExtension value to complete saved file names.
 */
package solvato;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * ExtensionFileFilter for Winamp Playlists (extension ".m3u")
 * 
 */
public final class M3uFileFilter extends FileFilter 
	implements ExtensionFileFilter 
{
    private String extensions[] = {"m3u"};
    private String description;
    private boolean acceptDirectories = true;
    
    public M3uFileFilter(boolean flag)
    {
        description = buildDescription();
    }

    private String buildDescription()
    {
        String s1 = "";
        for(int i = 0; i < extensions.length; i++)
        {
            s1 = s1.concat("*.").concat(extensions[i]);
            if(i + 1 < extensions.length)
                s1 = s1.concat("; ");
        }
        
        // The returned description is this fixed text.
        return "*.m3u (Winamp Playlist)";
    }

	public final String getExtension() 
	{
		return "m3u";
	}

    @Override
    public final String getDescription()
    {
        return description;
    }

    @Override
    public final boolean accept(File file)
    {
        // Directories are accepted. A file passes only when FileUtils reports an extension exactly
        // equal to "m3u"; the comparison is case-sensitive, and a null extension rejects the file.
        if(file.isDirectory())
            return acceptDirectories;
        String s;
        if((s = FileUtils.getExtension(file)) != null)
        {
            for(int i = 0; i < extensions.length; i++)
                if(s.equals(extensions[i]))
                    return true;

        }
        return false;
    }
}
