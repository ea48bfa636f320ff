package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Makes a tag field of the edit-tags dialog editable while its check box is selected.
 */
final class CheckBoxSyncListener implements ItemListener {
    private JComponent field;

    CheckBoxSyncListener(EditTagsDialog owner, JComponent field) {
        this.field = field;
    }

    public final void itemStateChanged(ItemEvent e) {
        boolean selected = e.getStateChange() == ItemEvent.SELECTED;
        // A disabled field cannot be changed while its check box is off.
        field.setEnabled(selected);
        // Text fields are also made read-only, which affects editing, not just their look.
        if (field instanceof JTextComponent) {
            ((JTextComponent) field).setEditable(selected);
        }
    }
}
