package solvato;

import com.solvato.main.view.ViewTheme;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * Scroll pane in the colours of the view theme, with highlighting scroll bars.
 */
public final class ThemedScrollPane extends JScrollPane {

    public ThemedScrollPane(Component view) {
        super(view);
        // The viewport gets the table background, so space below short tables matches.
        getViewport().setBackground(ViewTheme.tableBackground);
        getVerticalScrollBar().setUI(new ScrollBarOverlay());
        getHorizontalScrollBar().setUI(new ScrollBarOverlay());
    }
}
