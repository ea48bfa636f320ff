package solvato;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Accepts an empty BPM field or a BPM number (up to three digits, optional decimals).
 */
final class BpmVerifier extends InputVerifier {

    BpmVerifier(EditTagsDialog owner) {
    }

    public final boolean verify(JComponent input) {
        // Accepts for example 128, 128.5, 128,5, .5 or an empty field; 1280 fails.
        return ((JTextField) input).getText().trim().matches("([0-9]{0,3}([.,][0-9]*)?)");
    }
}
