/*
 * Shared chooser for opening files, created lazily, that lets the user pick several audio files at
 * once. configure sets the open type, adds the audio filter and turns on multi-selection.
 * createDialog makes the approve button the default, so Enter confirms.
 */
package com.solvato.main.view;

import com.solvato.preferences.SystemPreferences;

import java.awt.Component;
import java.io.File;

import javax.swing.JDialog;

import solvato.AudioFileFilter;
import solvato.CustomFileChooserUI;
import solvato.FileChooserBase;

/**
 * Handles <code>File Open</code> requests
 */
@SuppressWarnings("serial")
public final class OpenFileChooser extends FileChooserBase {

	/** Singleton */
    private static OpenFileChooser instance = null;
	
    /**
	 * Returns the shared chooser
	 */
	public static OpenFileChooser getInstance(File startDirectory) {
		// Not synchronized. startDirectory is used only on the first call; later calls return the
		// existing chooser unchanged.
		if(instance == null) {
			instance = new OpenFileChooser(startDirectory);
		}
		return instance;
	}

	/**
	 * Creates the chooser
	 * @param startDirectory file chooser start directory
	 */
	private OpenFileChooser(File startDirectory) {
		super(startDirectory);
		
		SystemPreferences.getInstance().getLastDirectory();
	}
	
	@Override
	protected final JDialog createDialog(Component parent)
    {
		JDialog dialog = super.createDialog(parent);
		// The cast requires the installed UI to be a CustomFileChooserUI; any other UI throws
		// ClassCastException.
		if(getRootPane() != null) {
			getRootPane().setDefaultButton(((CustomFileChooserUI)this.getUI()).getApproveButton(this));
		}
		return dialog;
    }
	
	/*
	 * @see solvato.FileChooserBase#configureChooser()
	 */
	@Override
	protected final void configure() {
        setDialogType(OPEN_DIALOG);
        addChoosableFileFilter(new AudioFileFilter(true, true));
        // enable file multiselection
        setMultiSelectionEnabled(true);
	}
}
