/*
 * Read-only three-column table model over the tracks of the disc currently held by an
 * OpenCdDialog. Every fireTableDataChanged fetches the track list again, sorts it with
 * rowComparator and only then notifies listeners, so rows are always re-read from the source
 * rather than edited here. sortByColumn records the clicked column, picks a column comparator and
 * flips the direction, and installHeaderRenderer wraps a header's renderer in SortHeaderRenderer.
 * Every comparator is built with a reference to this model.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public final class PlaylistTableModel2 extends AbstractTableModel {
	private SwingFactory_HC messageFactory;
	private ArrayList rows;
	private Comparator titleComparator;
	private Comparator lengthComparator;
	private Comparator numberComparator;
	/**
	 * The initialiser still sees numberComparator as null; the constructor assigns the real
	 * comparator.
	 */
	Comparator activeComparator = this.numberComparator;
	private Comparator rowComparator;
	boolean ascending = true;
	private JTableHeader tableHeader;
	/**
	 * Starts at column 1; sortByColumn sets it to -1 when called with no column.
	 */
	int sortColumn = 1;
	private OpenCdDialog playlistSource;
	private String numberHeader;
	private String titleHeader;
	private String lengthHeader;

	public PlaylistTableModel2(final OpenCdDialog source, final PlayListTable table) {
		super();
		this.playlistSource = source;
		this.messageFactory = WidgetFactory.getInstance();
		this.numberHeader = this.messageFactory.createMessage("soundplayer/playlist/jlabel[@id='col_nr']");
		this.titleHeader = this.messageFactory.createMessage("soundplayer/playlist/jlabel[@id='col_title']");
		this.lengthHeader = this.messageFactory.createMessage("soundplayer/playlist/jlabel[@id='col_length']");
		this.rowComparator = new SortOrderComparator(this);
		this.numberComparator = new RankComparator(this);
		this.titleComparator = new NameComparator(this);
		this.lengthComparator = new LengthComparator(this);
		this.activeComparator = this.numberComparator;
		// Loads the rows for the first time; until then rows is null and getRowCount would fail.
		this.fireTableDataChanged();
	}

	private void sortRows() {
		Collections.sort(this.rows, this.rowComparator);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public final Class getColumnClass(final int c) {
		switch (c) {
		case 0:
			return String.class;
		case 1:
			return String.class;
		case 2:
			return String.class;
		}
		return String.class;
	}

	public final int getColumnCount() {
		return 3;
	}

	@Override
	public final String getColumnName(final int col) {
		switch (col) {
		case 0:
			return this.numberHeader;
		case 1:
			return this.titleHeader;
		case 2:
			return this.lengthHeader;
		default:
			return "";
		}
	}

	public final Track getRow(final int row) {
		// Returns null for an index at or past the end; a negative index is passed on to the list.
		if (row < this.rows.size()) {
			return (Track) this.rows.get(row);
		}
		return null;
	}

	public final int getRowCount() {
		return this.rows.size();
	}

	public final Object getValueAt(final int row, final int col) {
		final Track rowData = this.getRow(row);
		switch (col) {
		case 0:
			return rowData.getRating();
		case 1:
			return rowData.getTitle();
		case 2:
			return rowData.getDurationMillis();
		default:
			return "";
		}
	}

	@Override
	public final boolean isCellEditable(final int r, final int c) {
		return false;
	}

	/**
	 * Records the column and refreshes, which sorts with rowComparator, before switching
	 * comparators. It then sorts and notifies a second time. The direction flips on every call
	 * with column 0, 1 or 2, even when the column changes, so two clicks on the title leave
	 * ascending back at true; any other index changes neither comparator nor direction.
	 */
	public final void sortByColumn(final TableColumn col) {
		if (col != null) {
			this.sortColumn = col.getModelIndex();
			this.fireTableDataChanged();
			if (this.tableHeader != null) {
				this.tableHeader.repaint();
			}
		} else {
			this.sortColumn = -1;
			this.fireTableDataChanged();
			if (this.tableHeader != null) {
				this.tableHeader.repaint();
			}
		}
		if (col == null) {
			return;
		}
		switch (col.getModelIndex()) {
		case 0:
			this.activeComparator = this.numberComparator;
			this.ascending = !this.ascending;
			break;
		case 1:
			this.activeComparator = this.titleComparator;
			this.ascending = !this.ascending;
			break;
		case 2:
			this.activeComparator = this.lengthComparator;
			this.ascending = !this.ascending;
			break;
		}
		this.sortRows();
		this.fireTableDataChanged();
	}

	/**
	 * Restores the previous header's wrapped renderer before wrapping the new one, so switching
	 * headers never stacks SortHeaderRenderers; passing null only detaches.
	 */
	public final void installHeaderRenderer(final JTableHeader tHeader) {
		TableCellRenderer old;
		if (this.tableHeader != null) {
			old = this.tableHeader.getDefaultRenderer();
			if (old instanceof SortHeaderRenderer) {
				this.tableHeader.setDefaultRenderer(((SortHeaderRenderer) old).delegate);
			}
		}
		this.tableHeader = tHeader;
		if (this.tableHeader != null) {
			this.tableHeader.setDefaultRenderer(new SortHeaderRenderer(this, this.tableHeader.getDefaultRenderer()));
		}
	}

	@Override
	public final void fireTableDataChanged() {
		// A missing disc or a null track list both give an empty row list, so getRowCount never
		// sees null after this runs.
		final CddbDisc disc = this.playlistSource.getCurrentCd();
		if (disc == null) {
			this.rows = new ArrayList();
			super.fireTableDataChanged();
			return;
		}
		this.rows = disc.getTracks();
		if (this.rows != null) {
			this.sortRows();
			super.fireTableDataChanged();
		} else {
			this.rows = new ArrayList();
			super.fireTableDataChanged();
		}
	}
}
