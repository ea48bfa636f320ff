package solvato;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.JFormattedTextField;

/**
 * Commits the value typed into the editor of a spinner with every key, so that the
 * spinner holds it without the user having to press enter.
 */
final class SpinnerEditorKeyListener extends KeyAdapter {
    private JFormattedTextField field;

    /**
     * The spinner is not kept; only its editor field is committed.
     */
    SpinnerEditorKeyListener(KeyedSpinner spinner, JFormattedTextField field) {
        this.field = field;
    }

    @Override
    public final void keyReleased(KeyEvent e) {
        try {
            // Committed on release, so the typed character is already in the field.
            field.commitEdit();
        } catch (ParseException ex) {
            // not a valid value yet, the spinner keeps its value
        }
    }
}
