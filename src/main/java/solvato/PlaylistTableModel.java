/*
 * Shows a playlist in a JXTable: rows come from the observed PlaylistImporter's items, which are
 * fetched again each time fireTableDataChanged runs, and the importer's change notifications call
 * update, which triggers that reload. Column headers are localized strings loaded once in the
 * constructor. Column 5 is the only editable cell; edits are written to the entry and passed to
 * FileArchiveManager, while updateFile copies changed archive data into a matching row without a
 * full reload.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.widgets.filearchive.ArchiveEntry;
import com.solvato.widgets.filearchive.FileArchiveManager;

import java.util.ArrayList;
import java.util.Observable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdesktop.swingx.JXTable;

public final class PlaylistTableModel extends AbstractTableModelBase
{
	private PlaylistImporter playlist;
	private SwingFactory_HC messageFactory;
	private ArrayList<ArchiveFileEntry> files;

	private Logger logger;

	private String columnNrHeader;
	private String columnArtistHeader;
	private String columnTitleHeader;
	private String columnBpmHeader;
	private String columnLengthHeader;
	private String columnRatingHeader;
	private String columnGenreHeader;
	private String columnTrackHeader;
	private String columnAlbumHeader;
	private String columnCommentsHeader;

	private JXTable table;

	public PlaylistTableModel(PlaylistImporter playlist, JXTable table)
	{
		logger = Logger.getLogger(getClass().getName());
		this.table = table;

		this.playlist = playlist;

		messageFactory = WidgetFactory.getInstance();

		// load strings
		columnNrHeader = messageFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_nr']");
		columnArtistHeader = messageFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_artist']");
		columnTitleHeader = messageFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_title']");
		columnBpmHeader = messageFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_bpm']");
		columnLengthHeader = messageFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_length']");
		columnRatingHeader = messageFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_rating']");
		columnGenreHeader = messageFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_genre']");
		columnTrackHeader = messageFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_track']");
		columnAlbumHeader = messageFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_album']");
		columnCommentsHeader = messageFactory.createMessageNew("soundplayer/playlist/jlabel[@id='col_comments']");

		// Registering as observer makes every playlist change reload the rows through update.
		playlist.addObserver(this);

		// Fills files; the row methods read that list and rely on this call having run.
		fireTableDataChanged();
	}
	
	

	@Override
	public final AbstractFileFilter getFilter()
	{
		return playlist;
	}

	public final void updateFile(ArchiveEntry file)
	{
		if (file == null)
			return;

		// An ArchiveFileEntry argument is swapped for a plain ArchiveEntry copy, so the lookup and
		// the copy into the row work from that copy and not from the caller's object.
		if (file instanceof ArchiveFileEntry)
		{
			ArchiveEntry copy = new ArchiveEntry();
			copy.copyFrom(file);
			file = copy;
		}

		try
		{
			final int index;
			// Only a row that files.indexOf matches is updated, and only the first such row; a
			// file not in the list is ignored.
			if ((index = files.indexOf(file)) != -1)
			{
				ArchiveFileEntry res = files.get(index);

				res.copyFrom(file);
				files.set(index, res);

				fireTableRowsUpdated(index, index);
			}
		}
		catch (Exception e)
		{
			logger.log(Level.WARNING, "", e);
		}
	}

	@Override
	public final void fireTableDataChanged()
	{
		// Rows are re-read from the playlist before listeners are notified, so the table sees the
		// new list when it repaints.
		files = playlist.getItems();
		super.fireTableDataChanged();
	}

	@Override
	public final Class getColumnClass(int columnIndex)
	{
		// Integer class for columns 0, 5 and 7 lets the table sort them as numbers and gives
		// column 5 an editor that yields an Integer, which setValueAt casts to.
		switch (columnIndex)
		{
			case 0:
			case 5:
			case 7:
				return Integer.class;
		}
		return Object.class;
	}

	@Override
	public final int getColumnCount()
	{
		// Must match the cases in getColumnName and getValueAt, which cover columns 0 to 9.
		return 10;
	}

	@Override
	public final String getColumnName(int column)
	{
		switch (column)
		{
			case 0:
				return columnNrHeader;
			case 1:
				return columnArtistHeader;
			case 2:
				return columnTitleHeader;
			case 3:
				return columnLengthHeader;
			case 4:
				return columnBpmHeader;
			case 5:
				return columnRatingHeader;
			case 6:
				return columnGenreHeader;
			case 7:
				return columnTrackHeader;
			case 8:
				return columnAlbumHeader;
			case 9:
				return columnCommentsHeader;
		}
		return "";
	}

	public final ArchiveFileEntry getFileAt(final int row)
	{
		// Out-of-range rows give null, which getValueAt turns into an empty cell.
		if ((row >= 0) && (row < files.size()))
		{
			return files.get(row);
		}

		return null;
	}

	public final int indexOfFile(ArchiveFileEntry fxm)
	{
		return files.indexOf(fxm);
	}

	@Override
	public final int getRowCount()
	{
		return files.size();
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex)
	{
		ArchiveFileEntry fxm;
		if ((fxm = getFileAt(rowIndex)) == null)
			return "";

		switch (columnIndex)
		{
			// nr
			case 0:
				// The number shown is the row's place in the sorted view plus one, so model row 3
				// sorted to the top shows 1.
				return table.convertRowIndexToView(rowIndex) + 1;
			// artist
			case 1:
				return fxm.getArtist();
			// title
			case 2:
				return fxm.getSongTitle();
			// length
			case 3:
				return fxm.getDurationText();
			// bpm
			case 4:
				return fxm.getBeatsPerMinuteText();
			// rating
			case 5:
				return fxm.getDiscNumber();
			// genre
			case 6:
				return fxm.getAlbum();
			// track
			case 7:
				return fxm.getRating();
			// album
			case 8:
				return fxm.getTitle();
			// comments
			case 9:
				return fxm.getPath();
		}

		return "";
	}

	@Override
	public final boolean isCellEditable(int row, int col)
	{
		if (col == 5)
			return true;
		else
			return false;
	}

	@Override
	public final void setValueAt(Object aValue, int row, int col)
	{
		if (col == 5)
		{
			ArchiveFileEntry fxm = getFileAt(row);
			// Relies on the editor supplying an Integer; the entry is changed in place and then
			// saved through FileArchiveManager.
			fxm.setDiscNumber(((Integer) aValue).intValue());
			FileArchiveManager.getInstance().updateFile(fxm);
		}
	}

	@Override
	public final void update(Observable oaO, Object o)
	{
		fireTableDataChanged();
	}

}
