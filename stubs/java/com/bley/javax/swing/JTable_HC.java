// Replacement of the maker's unavailable com.bley library class JTable_HC, written from its callers.
package com.bley.javax.swing;

import javax.swing.table.TableColumn;

/**
 * Table helpers.
 */
public final class JTable_HC {

    private JTable_HC() {
    }

    /**
     * Sets the minimum, maximum and preferred width of column.
     */
    public static void setTableColumnWidth(TableColumn column, int minWidth, int maxWidth, int preferredWidth) {
        column.setMinWidth(minWidth);
        column.setMaxWidth(maxWidth);
        column.setPreferredWidth(preferredWidth);
    }
}
