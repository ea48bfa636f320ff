/*
 * A table header look that paints only the columns crossing the clip rectangle, using each
 * column's own header renderer or falling back to the header's default one. In both orientations
 * the columns are walked in screen order from the leftmost visible cell. A column being dragged is
 * skipped in that pass; afterwards its home slot is blanked and the column is painted on top,
 * shifted by the drag distance.
 */
package solvato;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.JXTable;

public final class ReorderableTableHeaderUI extends BasicTableHeaderUI {

    /**
     * The table argument is not used. BasicTableHeaderUI sets the header field when the UI is
     * installed.
     */
    public ReorderableTableHeaderUI(JXTable table) {
    }

    private void paintHeaderCell(Graphics g, Rectangle cellRect, int columnIndex) {
        TableColumn col = header.getColumnModel().getColumn(columnIndex);
        TableCellRenderer renderer = col.getHeaderRenderer();

        if (renderer == null) {
            renderer = header.getDefaultRenderer();
        }

        // Row -1 marks a header cell, which is rendered neither selected nor focused.
        Component comp = renderer.getTableCellRendererComponent(header.getTable(),
                col.getHeaderValue(), false, false,
                -1, columnIndex);
        // The final true makes the renderer component validate before it is painted into the cell.
        rendererPane.paintComponent(g, comp, header, cellRect.x, cellRect.y,
                cellRect.width, cellRect.height, true);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        // With no columns, nothing is drawn and the renderer pane is left untouched.
        if (header.getColumnModel().getColumnCount() <= 0) {
            return;
        }
        boolean ltr = header.getComponentOrientation().isLeftToRight();

        Rectangle clip = g.getClipBounds();
        Point left = clip.getLocation();
        Point right = new Point(clip.x + clip.width - 1, clip.y);
        TableColumnModel cm = header.getColumnModel();
        // In right-to-left order the leftmost column has the highest index, so the clip's left and
        // right corners swap roles.
        int cMin = header.columnAtPoint(ltr ? left : right);
        int cMax = header.columnAtPoint(ltr ? right : left);
        // columnAtPoint returns -1 for a point outside every column; the first column is then
        // assumed.
        if (cMin == -1) {
            cMin = 0;
        }
        // If the table does not have enough columns to fill the view we'll get -1.
        // Replace this with the index of the last column.
        if (cMax == -1) {
            cMax = cm.getColumnCount() - 1;
        }

        TableColumn draggedColumn = header.getDraggedColumn();
        // The start rectangle belongs to the column at the clip's left edge: cMin in left-to-right
        // order and cMax in right-to-left order.
        Rectangle cellRect = header.getHeaderRect(ltr ? cMin : cMax);
        TableColumn aColumn;
        if (ltr) {
            for (int column = cMin; column <= cMax; column++) {
                if (column < cm.getColumnCount()) {
                    aColumn = cm.getColumn(column);
                    cellRect.width = aColumn.getWidth();
                    // The dragged column is skipped here so it can be painted last, above its
                    // neighbours.
                    if (aColumn != draggedColumn) {
                        paintHeaderCell(g, cellRect, column);
                    }
                    cellRect.x += aColumn.getWidth();
                }
            }
        } else {
            // Higher indices lie further left here, so counting down from cMax still moves x
            // rightward by each column's width.
            for (int column = cMax; column >= cMin; column--) {
                if (column < cm.getColumnCount()) {
                    aColumn = cm.getColumn(column);
                    cellRect.width = aColumn.getWidth();
                    if (aColumn != draggedColumn) {
                        paintHeaderCell(g, cellRect, column);
                    }
                    cellRect.x += aColumn.getWidth();
                }
            }
        }

        // Paint the dragged column if we are dragging.
        if (draggedColumn != null) {
            int draggedColumnIndex = columnIndex(draggedColumn);
            Rectangle draggedCellRect = header.getHeaderRect(draggedColumnIndex);

            // Fill the place of the moving column with the parent's background.
            g.setColor(header.getParent().getBackground());
            g.fillRect(draggedCellRect.x, draggedCellRect.y,
                    draggedCellRect.width, draggedCellRect.height);

            // For example, a cell at x 200 dragged by -30 is redrawn at x 170.
            draggedCellRect.x += header.getDraggedDistance();

            // Fill the background.
            g.setColor(header.getBackground());
            g.fillRect(draggedCellRect.x, draggedCellRect.y,
                    draggedCellRect.width, draggedCellRect.height);

            paintHeaderCell(g, draggedCellRect, draggedColumnIndex);
        }

        // Remove all components in the rendererPane.
        rendererPane.removeAll();
    }

    /**
     * return the index of the given column in the table
     */
    private int columnIndex(TableColumn column) {
        // Columns are matched by identity, and -1 is returned if the column is not in the model.
        TableColumnModel cm = header.getColumnModel();
        for (int i = 0; i < cm.getColumnCount(); i++) {
            if (cm.getColumn(i) == column) {
                return i;
            }
        }
        return -1;
    }
}
