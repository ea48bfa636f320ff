package com.solvato.widgets.advertising;

import javax.swing.JPanel;

/**
 * Base of the info panels shown in the advertising card of the middle console.
 */
public abstract class InfoPanel_AC extends JPanel {

    /**
     * Builds the content of the panel.
     */
    public abstract void init();

    /**
     * Updates the content of the panel.
     */
    public abstract void updateIt();
}
