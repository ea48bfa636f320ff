package com.solvato.widgets.advertising;

import javax.swing.JLayeredPane;

/**
 * Base of the info panels shown in the advertising card of the middle console.
 */
public abstract class InfoPanel_AC extends JLayeredPane {

    /**
     * Builds the content of the panel.
     */
    public abstract void init();

    /**
     * Updates the content of the panel.
     */
    public abstract void updateIt();
}
