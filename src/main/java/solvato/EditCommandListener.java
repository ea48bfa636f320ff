/*
 * Maps edit-menu action commands onto a text field's clipboard and selection operations. "undo"
 * and any command not listed here do nothing.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditCommandListener implements ActionListener {
    private LocalizedTextField editor;

    EditCommandListener(LocalizedTextField editor) {
        this.editor = editor;
    }

    public final void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();

        if (command.equals("undo")) {
            // undo is ignored
        } else if (command.equals("copy")) {
            editor.copy();
        } else if (command.equals("cut")) {
            editor.cut();
        } else if (command.equals("delete")) {
            // "delete" replaces the current selection with an empty string, which removes the text
            // without putting it on the clipboard.
            editor.replaceSelection("");
        } else if (command.equals("insert")) {
            editor.paste();
        } else if (command.equals("select_all")) {
            editor.selectAll();
        }
    }

}
