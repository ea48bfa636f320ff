package com.solvato.util;

import java.awt.Component;
import java.util.regex.Pattern;

import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.HighlightPredicate;

/**
 * Highlights the rows of a table in which the pattern matches a cell of the
 * given column, or of any visible column for column -2.
 */
public final class ColumnPatternHighlighter implements HighlightPredicate {

    private Pattern pattern;
    private int column;
    private JXTable table;

    /**
     * @param column model index of the column to test, -2 for all visible columns
     */
    public ColumnPatternHighlighter(Pattern pattern, int column, JXTable table) {
        this.pattern = pattern;
        this.column = column;
        this.table = table;
    }

    public void setPattern(Pattern pattern) {
        this.pattern = pattern;
    }

    public boolean isHighlighted(Component renderer, ComponentAdapter adapter) {
        // No pattern highlights nothing, so setPattern(null) switches the highlighting off.
        if (pattern == null) {
            return false;
        }
        if (column != -2) {
            return matches(adapter.getValue(column));
        }
        // getColumns(false) leaves out hidden columns. Cells are read by model index, so column
        // order in the view does not matter.
        for (TableColumn col : table.getColumns(false)) {
            if (matches(adapter.getValue(col.getModelIndex()))) {
                return true;
            }
        }
        return false;
    }

    private boolean matches(Object value) {
        // find() accepts a match anywhere in the text, not only the whole value. Null cells never
        // match.
        return value != null && pattern.matcher(value.toString()).find();
    }
}
