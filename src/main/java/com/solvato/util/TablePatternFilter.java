package com.solvato.util;

import java.util.List;
import java.util.logging.Logger;

import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.PatternFilter;

/** This class represents a filter that matches cells of all (or only visible) columns in a table */
public final class TablePatternFilter extends PatternFilter
{
	private JXTable table;
	private boolean useVisibleColumns;


	/** Constructor */
	public TablePatternFilter()
	{
		Logger.getLogger(this.getClass().getName());
		useVisibleColumns = false;
	}


	/** Constructor */
	public TablePatternFilter(JXTable table)
	{
		Logger.getLogger(this.getClass().getName());
		useVisibleColumns = false;
		this.table = table;
	}


	/** Check regular expression on visible columns only */
	public void setUseVisibleColumns(boolean useVisibleColumns)
	{
		// Setting true requires the constructor that takes a table.
		this.useVisibleColumns = useVisibleColumns;
	}


	/** Checks if a specified row in the underlying collection matches the pattern.
	 *
	 * @param row an index in the collection, in view coordinates.
	 * @return true, if a checked cell of the row matches the pattern.
	 */
	@Override
	public boolean test(int row)
	{
		// Without a pattern, or when the filter column isn't testable, no row passes.
		if ((pattern == null) || !adapter.isTestable(getColumnIndex()))
			return false;

		Object cellValue;

		// check every column
		if (useVisibleColumns == false) {
			// These are model indices through the adapter, so hidden columns are searched as well.
			final int cols = adapter.getColumnCount();
			for (int i=0; i<cols; i++) {
			    cellValue = getInputValue(row, i);
				// find matches anywhere in the cell text, e.g. "ab" matches a cell "cab".
				if (cellValue != null)
					if (pattern.matcher(cellValue.toString()).find() == true)
						return true;
			}
		} else {
			// get model column indices (e.g. 2 -> 3 swapped order of columns)
			List<TableColumn> columns = table.getColumns(!useVisibleColumns);

			// getColumns(false) returns the visible columns only, and getModelIndex maps each one
			// back to the model index that getInputValue expects.
			for (TableColumn col : columns) {
				cellValue = getInputValue(row, col.getModelIndex());
				if (cellValue != null)
					if (pattern.matcher(cellValue.toString()).find() == true)
						return true;
			}
		}

		return false;
	}
}
