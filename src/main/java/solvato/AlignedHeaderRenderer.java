/*
 * Wraps another header renderer and sets the text alignment of the label it returns, chosen by the
 * column's model index.
 */
package solvato;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.table.ColumnHeaderRenderer;

final class AlignedHeaderRenderer extends ColumnHeaderRenderer {

	private TableCellRenderer delegate;

	AlignedHeaderRenderer(PlayListTable table, TableCellRenderer delegate) {

		this.delegate = delegate;
	}

	public final Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {

		Component ret = this.delegate.getTableCellRendererComponent(table,
				value, isSelected, hasFocus, row, column);

		// The delegate must return a JLabel; any other component type fails this cast with a
		// ClassCastException.
		JLabel label = (JLabel) ret;

		// Using the model index keeps each alignment attached to its data column after the user
		// drags columns into a new order.
		int modelColumn = table.convertColumnIndexToModel(column);

		// Model columns 1 and 2 are left aligned; every other column, including 0, is centred.
		switch (modelColumn) {
		case 1:
		case 2:
			label.setHorizontalAlignment(SwingConstants.LEFT);
			break;
		default:
			label.setHorizontalAlignment(SwingConstants.CENTER);
		}

		return label;
	}
}
