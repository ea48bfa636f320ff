/*
 * Uses one RatingPanel as the table cell editor for integer ratings. Editing starts only after a
 * double click. The panel's rating input is switched on when the cell is selected and switched off
 * again when editing stops or is cancelled.
 */
package com.solvato.widgets.filearchive;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import com.solvato.main.view.ViewTheme;

/**
 * FileArchive CellEditor
 * <p/>
 * packageName: com.solvato.widgets.filearchive
 */

public final class FileArchiveCellEditor extends AbstractCellEditor implements TableCellEditor {

    /**
     * Minimum click count needed to start editing with the mouse: a click count of 1 is rejected
     * by isCellEditable and a count of 2 or more is accepted.
     */
    private int clickCount = 2;
    private RatingPanel editor;

    /**
     * Constructor
     */
    public FileArchiveCellEditor() {
        // The same panel is reused for every cell this editor edits, so its rating and enabled
        // state carry over until they are set again.
        editor = new RatingPanel(true);
        editor.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, ViewTheme.focusBorderColor));
        editor.setBackground(Color.white);
    }

    /**
     * {@inheritDoc}
     */
    public final Component getTableCellEditorComponent(JTable table, Object value,
                                                       boolean isSelected, int row,
                                                       int col) {
        // The cell value must be an Integer: any other type fails the cast, and null fails on
        // unboxing.
        editor.setRating(((Integer) value).intValue());
        return editor;
    }

    /**
     * {@inheritDoc}
     */
    public final Object getCellEditorValue() {
        return editor.getRating();
    }

    /**
     * {@inheritDoc}
     */
    public final boolean isCellEditable(EventObject e) {
        // Events that are not mouse events, such as key presses or a programmatic start, always
        // begin editing.
        if (e instanceof MouseEvent) {
            return (((MouseEvent) e).getClickCount() >= clickCount);
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public final boolean shouldSelectCell(EventObject anEvent) {
        editor.setRatingEnabled(true);
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public final boolean stopCellEditing() {
        editor.setRatingEnabled(false);
        fireEditingStopped();
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public final void cancelCellEditing() {
        editor.setRatingEnabled(false);
        fireEditingCanceled();
    }
}
