package solvato;

import com.bley.java.awt.event.ComponentKeyEventHelper;

import com.solvato.main.view.ViewTheme;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;

import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdesktop.swingx.decorator.SortOrder;

/**
 * Table for assigning shortcuts.
 */
public final class StripedTable extends WrapNavigableTable {
	
	private KeymapTableModel model;
	
	/**
	 * Creates a new shortcut table.
	 */
	public StripedTable() {
		super();
		Logger.getLogger(this.getClass().getName());

		// The table itself is not focusable, although selectRow still requests focus.
		setFocusable(false);
		
		model = new KeymapTableModel();
		setModel(model);
		
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setSortable(true);
		setFillsViewportHeight(false);		
		setColumnControlVisible(true);
		
		Highlighter stripes = HighlighterFactory.createAlternateStriping(ViewTheme.tableBackground, ViewTheme.tableAltBackground);
		setHighlighters(stripes);
		WidgetFactory.getInstance();
		
		getColumn(getColumnName(0));
		getColumn(getColumnName(1));
		
		JTableHeader header = getTableHeader();
		header.setBackground(ViewTheme.tableHeaderBackground);
		header.setForeground(ViewTheme.tableHeaderForeground);
		header.setReorderingAllowed(true);
		header.setFont(ViewTheme.getInstance().smallFont);
		
		setGridColor(Color.white);
		setShowHorizontalLines(false);
		
		ComponentKeyEventHelper.ignoreKeyEvent(this, KeyEvent.VK_ENTER);
		
		// Rows start sorted ascending by column 0.
		setSortOrder(0, SortOrder.ASCENDING);

	}
	
	/**
	 * Selects a row in this shortcut table
	 * 
	 * @param num
	 *            Number of row to select
	 */
	@Override
	public final void selectRow(final int num) {
		// Only rows below the row count are selected, and num must not be negative. num is a view
		// row.
		if (getRowCount() > num) {
			setRowSelectionInterval(num, num);
			requestFocus(true);
		}
	}
	
	/**
	 * Refreshes this table.
	 */
	public final void refresh() {
		model.fireTableDataChanged();
		repaint();
	}
	
	public final KeymapTableModel getKeymapModel() {
		return model;
	}

	/**
	 * @return the model row of the selected shortcut, whose key stroke is learned or removed
	 */
	public final int getLearnRow() {
		// The selected row is a view index, and sorting reorders the view, so it is converted to
		// the model row. Callers need a row to be selected.
		return convertRowIndexToModel(getSelectedRow());
	}

	/**
	 * @return the model column that holds the key strokes
	 */
	public final int getLearnColumn() {
		// Model column 1 holds the key strokes; column 0 is the initial sort column.
		return 1;
	}
	
}
