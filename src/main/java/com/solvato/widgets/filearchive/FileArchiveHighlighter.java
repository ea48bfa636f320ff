/*
 * Highlighter for the archive's file table that sets each cell's look in layers. First comes the
 * selection or alternating row background, then playlist and history colors for unselected rows,
 * and finally a bold loaded-file style when either sound player holds the row's file. Later steps
 * overwrite earlier foregrounds, so a file that is both in the playlist and played shows the
 * played color.
 */
package com.solvato.widgets.filearchive;

import java.awt.Component;
import java.awt.Font;
import java.util.logging.Logger;

import org.jdesktop.swingx.decorator.AbstractHighlighter;
import org.jdesktop.swingx.decorator.ComponentAdapter;

import solvato.ArchiveFileEntry;
import solvato.DualSoundPlayer;
import solvato.HistoryManager;
import solvato.SoundPlayerPanel;

import com.solvato.main.view.ViewTheme;

/**
 * Shows different font colors/forms depending on the state of the file in a row.
 * 
 * 
 */
public final class FileArchiveHighlighter extends AbstractHighlighter
{
	private FileArchiveTable table;
	private boolean enabled=true;
	private Logger logger = Logger.getLogger(this.getClass().getName());
	/**
	 * Both player panels are fetched once, at construction, and compared on every highlight call.
	 */
	private SoundPlayerPanel primarySource;
	private SoundPlayerPanel secondarySource;

	public FileArchiveHighlighter(FileArchiveTable table )
	{
		this.table = table;
		this.primarySource = DualSoundPlayer.getInstance().getPlayer1();
		this.secondarySource = DualSoundPlayer.getInstance().getPlayer2();
	}


	@Override
	protected final Component doHighlight(Component component,
			ComponentAdapter adapter) 
	{
		// check, if disabled
		if(!enabled)
			return component;
		
		if(adapter.isSelected())
		{
			component.setBackground(ViewTheme.tableSelectionBackground);
			component.setForeground(ViewTheme.tableSelectionForeground);
		}
		else
		{
			component.setForeground(ViewTheme.tableForeground);
		
			// Even view rows use tableBackground and odd rows tableAltBackground; for example, row
			// 3 gives 3 % 2 = 1, the alternate color.
			if (( adapter.row % 2) == 0)
			{
				component.setBackground(ViewTheme.tableBackground);
			}
			else
			{
				component.setBackground(ViewTheme.tableAltBackground);
			}
		}
		
		if(adapter.column >= adapter.getColumnCount() )
			logger.info("index >= colcount!!!" + adapter.column + " >=" + adapter.getColumnCount());	

		ArchiveEntry file = null;
	
		// The adapter row is a view index, so it is converted to a model index before the entry is
		// fetched. Rows at or past the table's row count leave file null and skip all state
		// colors.
		if(adapter.row < table.getRowCount() )
		{	
			int index = table.convertRowIndexToModel(adapter.row);
			file = table.getFileAt(index);
		}
		
		if(file != null)
		{
			boolean locked = FileArchiveManager.getInstance().isFileInPlaylist(file);
			if( locked && !adapter.isSelected() )
			{
				component.setForeground(ViewTheme.playlistFileColor);
			}
	
			boolean played  = HistoryManager.getInstance().containsFile(file);
			if( played && !adapter.isSelected())
			{
				component.setForeground(ViewTheme.playedFileColor);
			}

			
			
			ArchiveFileEntry fileOnPlayer1 = primarySource.getCurrentFile();
			ArchiveFileEntry fileOnPlayer2 = secondarySource.getCurrentFile();
						
			// Player files are matched by path string against getPath2, and the loaded style
			// applies to selected rows as well.
			if( (fileOnPlayer1!= null && fileOnPlayer1.getPath().equals(file.getPath2())) ||
					( fileOnPlayer2!= null && fileOnPlayer2.getPath().equals(file.getPath2() )))			
			{
				component.setForeground(ViewTheme.loadedFileColor);
				component.setFont(component.getFont().deriveFont(Font.BOLD));							
			}
		}

		return component;
	} 
	
}
