package solvato;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * Wraps a component into a scroll pane, so that content taller than its frame can be scrolled.
 */
public class ComponentWrapper extends JScrollPane {

    /**
     * The view becomes the viewport content; scroll bars appear only as its size requires.
     */
    public ComponentWrapper(Component view) {
        super(view);
    }
}
