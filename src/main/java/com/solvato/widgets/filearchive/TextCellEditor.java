/*
 * A table cell editor for text that draws a one-pixel border in the focus color around its field
 * and keeps a one-shot 15-second timer wired to StopCellEditingListener. Focus and key listeners
 * from this package are attached to the field, each holding a reference to this editor.
 */
package com.solvato.widgets.filearchive;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;

import com.solvato.main.view.ViewTheme;

public final class TextCellEditor extends DefaultCellEditor {
    Timer idleTimer;


    /**
     * Constructor.
     * @param textField
     */
    public TextCellEditor(JTextField textField) {
        super(textField);
        // The timer does not repeat and starts at construction, so it fires once, 15 seconds after
        // the editor is created, unless something stops or restarts it through idleTimer.
        idleTimer = new Timer(15000, new StopCellEditingListener(this));
        idleTimer.setRepeats(false);
        idleTimer.setInitialDelay(15000);
        idleTimer.start();
        textField.addFocusListener(new SearchFocusListener(this));
        textField.addKeyListener(new SearchKeyAdapter(this));
    }

    @Override
    public final Component getTableCellEditorComponent(JTable table, Object value,
                                                       boolean isSelected, int row, int column) {

        JTextField comp =
                (JTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column);
        // The border is set on every call because DefaultCellEditor reuses the same field for each
        // cell it edits.
        comp.setBorder(
                BorderFactory.createMatteBorder(1, 1, 1, 1, ViewTheme.focusBorderColor));
        return comp;
    }
}
