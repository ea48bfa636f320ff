/*
 * Mouse listener that sorts the mixer table's model by the column under the click.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

/**
 * Sorts the mixer table by the column whose header was clicked.
 */
final class HeaderMouseListener extends MouseAdapter {
    private MixerTable table;

    HeaderMouseListener(MixerTable table) {
        this.table = table;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        TableColumnModel columns = table.getColumnModel();
        int index = columns.getColumnIndexAtX(e.getX());
        // A click to the right of the last column gives index -1, and null is then passed to
        // sortByColumn.
        table.model.sortByColumn(index < 0 ? null : columns.getColumn(index));
    }
}
