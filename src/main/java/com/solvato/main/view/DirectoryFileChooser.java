/*
 * Provides a reused single-directory chooser with an accessory panel that holds a subdirectories
 * checkbox, a caption and the recent-directories list from the base class. The checkbox starts
 * from the stored preference, and its state is written back only when a selection is returned.
 */
package com.solvato.main.view;

import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;

import solvato.AbstractDirectoryChooser;
import solvato.CaptionLabel;
import solvato.CheckBox;

public final class DirectoryFileChooser extends AbstractDirectoryChooser {

	private static DirectoryFileChooser instance;
	
	private CheckBox recursiveBox;
	
	/**
	 * The first call builds the chooser. Later calls reuse it and clear its previous selection.
	 */
	public final static DirectoryFileChooser getInstance() {
		if ( instance == null ) {
			instance = new DirectoryFileChooser();
		} else {
			instance.resetSelection();
		}
		return instance;
	}
	
	@Override
	protected final void initAccessory() {		
		setDialogType( JFileChooser.OPEN_DIALOG );
		setMultiSelectionEnabled( false );
		double pad = 10.0;
        double
        p = TableLayout.PREFERRED;
        // 4 rows
        double[] rows = { p,pad,p,p };
		// 1 column
        double[] cols = { TableLayout.FILL };
        double[][] values = { cols,rows };
        TableLayout layout = new TableLayout( values );        
		JPanel panel = new JPanel( layout );
		recursiveBox = new CheckBox( swingFactory.createMessageNew( 
				"general/filechooser[@id='load_directory']/jcheckbox[@id='load_dir_recursive']/label" 
		) );
		recursiveBox.setSelected( SystemPreferences.getInstance().isFCIncludeSubDirs() );
		panel.add( recursiveBox, "0,0" );
		CaptionLabel foldersLabel = new CaptionLabel(
				swingFactory.createMessageNew( "general/filechooser[@id='load_directory']/jlabel[@id='last_directories']/text" )
		);
		panel.add( foldersLabel, "0,2" );
        panel.add( createAccessory(), "0,3" );
        setAccessory( panel );
        setPreferredSize( new Dimension( 400,400 ) );
	}
	
	/**
	 * Reads the live checkbox state, so the accessory must already have been built.
	 */
	public final boolean isRecursive() {
		return recursiveBox.isSelected();
	}
	
	@Override
	public final File[] chooseFiles( final JFrame parent ) {		
		File[] files = super.chooseFiles( parent );
		// A null result, such as a cancelled dialog, leaves the stored subdirectory preference
		// unchanged.
		if ( files != null ) {
			SystemPreferences.getInstance().setFCIncludeSubDirs( recursiveBox.isSelected() );
		}
		return files;
	}
	
}
