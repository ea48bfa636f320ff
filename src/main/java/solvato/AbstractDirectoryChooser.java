/*
 * Directory chooser with a combo box accessory that lists directories and remembers, for each
 * combo entry, where files were last picked. The constructor builds the accessory first.
 * chooseFiles shows an open or save dialog to match the dialog type. When files are chosen, it
 * stores the first file in the shared system preferences under the selected accessory index.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.l2fprod.common.swing.JDirectoryChooser;
import com.solvato.preferences.SystemPreferences;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

/****************************************************************************************************
 * 
 * Klasse: AbstractDirectoryChooser
 * 
 ****************************************************************************************************/

public abstract class AbstractDirectoryChooser extends JDirectoryChooser
{
	protected SystemPreferences preferences  = SystemPreferences.getInstance();
    protected SwingFactory_HC swingFactory = SwingFactory_HC.getInstance();
	protected AntialiasedComboBox accessory;
	
	
    public AbstractDirectoryChooser()
	{
		initAccessory();	
	}

	
    protected void initAccessory()
	{
	    setAccessory(createAccessory());
	    // This is a static call, so the preference locale applies to components created
	    // afterwards, not to this one.
	    JDirectoryChooser.setDefaultLocale(SystemPreferences.getInstance().getLocale());    	
	}
	

	protected final JComponent createAccessory()
	{
	    accessory = new AntialiasedComboBox();
	    
	    DirectoryModel model = new DirectoryModel();
	    accessory.setModel(model);
	        
	    accessory.addItemListener(new DirectoryItemListener(this));
	    
	    // The first entry is selected after the listener is attached, so any selection event this
	    // causes already reaches DirectoryItemListener.
	    accessory.setSelectedIndex(0);
	    return accessory;
	}


	/**
	 * Zeigt den Dialog an und merkt sich das Verzeichnis der ersten Auswahl.
	 * @param mainFrame
	 * @return die ausgewaehlten Dateien oder null
	 */
	public File[] chooseFiles(JFrame mainFrame)
	{
	    File[] f = null;
		// The starting value is neither the cancel nor the error option, so for a dialog type
		// other than open or save the current selection is still read below.
		int result = 128;

		if (getDialogType() == JFileChooser.OPEN_DIALOG)
		{
            result = showOpenDialog(mainFrame);
        }
        else if (getDialogType() == JFileChooser.SAVE_DIALOG)
        {
            result = showSaveDialog(mainFrame);
        }
        
        if( (result != JFileChooser.CANCEL_OPTION) &&  (result != JFileChooser.ERROR_OPTION) )
        {
        	f = getSelectedFiles();
        }
        
        if(f != null && f.length > 0)
        {
        	File file    = f[0];
        	// The directory is stored under the accessory entry that is selected when the dialog
        	// closes.
        	int  idxFrom = accessory.getSelectedIndex();
        	
            preferences.setLastLoadDirectory(idxFrom, file);
        }
		
		return f;
	}

	public final void resetSelection()
	{
		accessory.setSelectedIndex(0);
	}
}
