/*
 * Single shared file chooser for playlists that allows one selected file and offers the M3U
 * filter. getFileWithExtension switches to save mode, asks the base class for a file and corrects
 * its extension to match the active filter.
 */
package solvato;

import java.awt.Component;
import java.io.File;

import com.solvato.preferences.SystemPreferences;

import javax.swing.JDialog;
import javax.swing.filechooser.FileFilter;

public final class PlaylistFileChooser extends FileChooserBase 
{
    private PlaylistFileChooser(File file) 
    {
        super(file);
        
        File lastfile;
        if((lastfile = SystemPreferences.getInstance().getLastDirectory()) != null)
            setSelectedFile(lastfile);
    }

    
    /**
     * The file argument is used only on the first call; later calls return the existing chooser
     * unchanged.
     */
    public static PlaylistFileChooser getInstance(File file) 
    {
        if(instance == null)
            instance = new PlaylistFileChooser(file);
        return instance;
    }

    /**
     * Makes the custom UI's approve button the root pane's default button, so Enter approves the
     * dialog.
     */
    @Override
    protected final JDialog createDialog(Component component) 
    {
        JDialog jdialog = super.createDialog(component);
        if(getRootPane() != null)
            getRootPane().setDefaultButton(((CustomFileChooserUI)getUI()).getApproveButton(this));
        return jdialog;
    }

    @Override
    protected final void configure() 
    {
        // Dialog type 0 is JFileChooser.OPEN_DIALOG; getFileWithExtension later sets 1,
        // SAVE_DIALOG.
        setDialogType(0);
        addChoosableFileFilter(new M3uFileFilter(true));
        setMultiSelectionEnabled(false);
    }

    /**
     * For example, "mix" becomes "mix.m3u", and "mix.txt" keeps its dot and becomes "mix.m3u". A
     * cancelled choice returns null, and the name is left unchanged when the active filter is not
     * an ExtensionFileFilter.
     */
    public final File getFileWithExtension(File file) 
    {
        setDialogType(1);
        File file1 = super.chooseFile(file);
        FileFilter filefilter;
        if(file1 != null && (filefilter = getFileFilter()) instanceof ExtensionFileFilter) 
        {
        	
            ExtensionFileFilter extensionfilter = (ExtensionFileFilter)filefilter;
            String s;
            if((s = FileUtils.getExtension(file1)) == null || s.equals("")) {
            	
                String s1 = file1.getAbsolutePath();
                s1 = s1.concat(".").concat(extensionfilter.getExtension());
                file1 = new File(s1);
            } 
            else if(!s.equals(extensionfilter.getExtension())) 
            {
            	
                String s2 = file1.getAbsolutePath();
                s2 = s2.substring(0, s2.length() - s.length()).concat(extensionfilter.getExtension());
                file1 = new File(s2);
            }
        }

        return file1;
    }

    private static PlaylistFileChooser instance;

}
