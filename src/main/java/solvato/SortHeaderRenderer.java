package solvato;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer that paints the header with the original renderer and marks the
 * column the table is sorted by with the sort direction.
 */
final class SortHeaderRenderer implements TableCellRenderer {
    private PlaylistTableModel2 model;

    /** the header renderer this one wraps */
    TableCellRenderer delegate;

    SortHeaderRenderer(PlaylistTableModel2 model, TableCellRenderer delegate) {
        this.model = model;
        this.delegate = delegate;
    }

    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        Component c = delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (c instanceof JLabel) {
            JLabel label = (JLabel) c;
            // The delegate may return the same label for every column, so the icon is cleared
            // first or an old arrow would stay.
            label.setIcon(null);
            // The view column is converted because columns can be moved; sortColumn is a model
            // index.
            if (table != null && table.convertColumnIndexToModel(column) == model.sortColumn) {
                label.setIcon(UIManager.getIcon(model.ascending ? "Table.ascendingSortIcon" : "Table.descendingSortIcon"));
            }
        }
        return c;
    }
}
