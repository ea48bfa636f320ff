package solvato;

import com.solvato.main.view.ViewTheme;
import com.solvato.preferences.SystemPreferences;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

/**
 * The keyed spinner.
 */
public final class KeyedSpinner extends JSpinner {

    /**
     * Creates keyed spinner from spinner model.
     *
     * @param model      the spinner model.
     */
    public KeyedSpinner(SpinnerModel model) {
        super(model);
        initEditorKeyListener();
    }

    /**
     * Registers a key listener on the text field of the spinner's default editor.
     */
    private void initEditorKeyListener() {
        // The editor must be a DefaultEditor, since only that kind has a text field; otherwise tf
        // is null.
        final JComponent editor = getEditor();
        JFormattedTextField tf = (editor instanceof DefaultEditor) ?
                ((DefaultEditor) editor).getTextField() : null;
        tf.addKeyListener(new SpinnerEditorKeyListener(this, tf));
    }

    /**
     * Creates a keyed spinner with the default model.
     */
    public KeyedSpinner() {
        super();
        initEditorKeyListener();
    }

    /**
     * Sets the spinner's model and registers the key listener on the new editor.
     *
     * @param model  the new model
     */
    @Override
    public final void setModel(SpinnerModel model) {
        // The listener is added again on the text field of whichever editor is current after the
        // model change.
        super.setModel(model);
        initEditorKeyListener();
    }

    /**
     * Paints AntiAliased.
     *
     * @param g the graphics context to be used for painting.
     */
    @Override
    protected final void paintComponent(Graphics g) {
        Graphics2D g2D = (Graphics2D) g;
        // The preference is read on every paint, so a change takes effect with the next repaint.
        if(SystemPreferences.getInstance().isAntialiased()) {
            g2D.addRenderingHints(ViewTheme.getInstance().renderingHints);
        }
        super.paintComponent(g2D);
    }

}
