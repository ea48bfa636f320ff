/*
 * Extends the SwingX table with helpers that find columns by model index, turn the selection into
 * model coordinates and move the selected row by one step. The step methods clear the selection
 * before calling selectRow, which adds a row without dropping others, so only the new row stays
 * selected. A flag decides whether a step past either end wraps to the other end or stays at that
 * end. Tooltips are switched off for the whole table.
 */
package solvato;

import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.TableColumnExt;

/**
 * A JXTable with table navigation and row selection helpers.
 *
 *  Beispiel:<br>
 *
 *    <code>WrapNavigableTable table = new WrapNavigableTable()</code>
 */
public class WrapNavigableTable
        extends JXTable
{

    public WrapNavigableTable() {
        // nothing to do
    }

    public WrapNavigableTable(TableModel dm) {
        super(dm);
    }


    /**
     * Searches hidden columns too, so a column removed from view is still found; returns null when
     * no column has model index i.
     */
    public final TableColumnExt getColumnExt2(int i) {

        Iterator iterator;
        for (iterator = this.getColumns(true).iterator();
                iterator.hasNext();) {
            TableColumn c = (TableColumn)iterator.next();
            if (c.getModelIndex() == i) {
                return (TableColumnExt) c;
            }
        }
        return null;
    }

    /**
     * With no column selected, getSelectedColumn gives -1, which JTable's conversion passes back
     * unchanged.
     */
    public final int getSelectedModelColumn() {
        return this.convertColumnIndexToModel(getSelectedColumn());
    }

    public final int getSelectedModelRow() {
        return convertRowIndexToModel(getSelectedRow());
    }
    
    /**
     * Any exception during conversion is turned into -1, the same value that means no selection.
     */
    @Override
    public int convertRowIndexToModel(int index) {
        try {
            return super.convertRowIndexToModel(index);
        } catch (Exception e) {
        }
        return -1;
    }
    
    @Override
    public String getToolTipText(MouseEvent e) {
        // no tooltips
        return null;
    }

    /**
     * With toggle true and extend false, changeSelection flips the row's state, so the
     * isRowSelected check makes it add the row to the existing selection.
     */
    public void selectRow(int index) {
        if (index < this.getRowCount()) {
            if (!isRowSelected(index)) {
                changeSelection(index, getSelectedColumn(), true, false);
            }
            requestFocus(true);
        }
    }

    public final void selectLastRow() {
        this.selectRow(this.getRowCount() - 1);
    }

    /**
     * With 5 rows, a selection at 4 gives 5, which becomes 0 when a is true and 4 when it is
     * false; no selection gives 0.
     */
    public final void selectNextRow(boolean a) {
        int nextIndex = getSelectedRow() + 1;
        if (nextIndex >= this.getRowCount()) {
            if (!a) {
                nextIndex = this.getRowCount() - 1;
            } else {
                nextIndex = 0;
            }
        } else if (nextIndex < 0) {
            if (a) {
                nextIndex = this.getRowCount() - 1;
            } else {
                nextIndex = 0;
            }
        }
        this.clearSelection();
        this.selectRow(nextIndex);
    }

    /**
     * With 5 rows, a selection at 0 gives -1, which becomes 4 when a1 is true and 0 when it is
     * false.
     */
    public final void selectPreviousRow(boolean a1) {
        int nextIndex = getSelectedRow() - 1;
        if (nextIndex >= this.getRowCount()) {
            if (!a1) {
                nextIndex = this.getRowCount() - 1;
            } else {
                nextIndex = 0;
            }
        } else if (nextIndex < 0) {
            if (a1) {
                nextIndex = this.getRowCount() - 1;
            } else {
                nextIndex = 0;
            }
        }
        this.clearSelection();
        this.selectRow(nextIndex);
    }

    /**
     * When a1 is true the row is added as in selectRow; when it is false only that row is removed,
     * and other selected rows are kept.
     */
    public final void setRowSelected(int index, boolean a1) {
        ListSelectionModel l = getSelectionModel();
        if (index < this.getRowCount()) {
            if (a1) {
                if (!isRowSelected(index)) {
                    changeSelection(index, getSelectedColumn(), true, false);
                }
            } else {
                l.removeSelectionInterval(index, index);
            }
            requestFocus(true);
        }
    }

}
